// Stand-in for the SDK's cloud clients for file submission (the vendor's reputation and upload
// service, not served): they send to the server that `CommunityIqCloud.url` names; none is set by
// default, so every request is refused.
package com.avast.android.sdk.antivirus.partner.o

import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object CommunityIqCloud {
    @Volatile
    var url: String? = null

    suspend fun post(client: HttpClient, path: String, guid: String, brand: String, body: Any): HttpResponse {
        val server = url ?: throw IOException("no file submission server set")
        val response = client.post(server + path) {
            header("X-Guid", guid)
            header("X-Product-Brand", brand)
            setBody(body)
        }
        if (!response.status.isSuccess()) throw IOException("$path: ${response.status}")
        return response
    }
}

enum class SubmitState { PENDING, SUBMITTING, FINISHED, FAILED, CANCELLED }

class FileReputation(val flags: Long?) {
    enum class Flag(val value: Long) { BIT_SUBMIT(1L) }
}

class CloudRequest(private val guid: String, private val apiKey: String, private val brand: String, private val client: HttpClient) {
    /** One line per hash in the answer: the file's flags, or empty where the file is unknown. */
    suspend fun getReputations(sha256s: List<String>): List<FileReputation> {
        val answer = CommunityIqCloud.post(client, "/reputation?key=$apiKey", guid, brand, sha256s.joinToString("\n"))
        val lines = answer.bodyAsText().lines()
        if (lines.size < sha256s.size) throw IOException("reputation answer too short")
        return sha256s.indices.map { FileReputation(lines[it].trim().toLongOrNull()) }
    }
}

class UploadSession(private val guid: String, private val brand: String, private val client: HttpClient) {
    /** Sends the file and emits its length once the server took it. */
    fun upload(file: File, length: Long, metadata: String): Flow<Long> = flow {
        CommunityIqCloud.post(client, "/submit?length=$length&metadata=${java.net.URLEncoder.encode(metadata, "UTF-8")}", guid, brand, file.readBytes())
        emit(length)
    }
}
