// Stand-in for the file-submission core (the SDK's core, not served): the queue's entries and access,
// the file hasher and the HTTP engine (ktor's OkHttp engine).
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.avast.android.sdk.antivirus.communityiq.internal.core.SubmitFileTable
import com.avast.android.sdk.antivirus.partner.o.SubmitState
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

class SubmitFileEntity(
    private val sha256: String,
    private val filePath: String,
    private val metadata: String,
    val addedAt: Long = System.currentTimeMillis()
) {
    @Volatile
    var state = SubmitState.PENDING

    @Volatile
    var attempts = 0

    fun sha256() = sha256

    fun filePath() = filePath

    fun metadata() = metadata
}

class SubmitFileDao(private val table: SubmitFileTable) {
    fun getPendingFiles() = table.entries.values.filter { it.state != SubmitState.FINISHED }.sortedBy { it.addedAt }

    fun removeFiles(files: List<SubmitFileEntity>) = files.forEach { removeFile(it.sha256()) }

    fun removeFile(sha256: String) {
        table.entries.remove(sha256)
    }

    fun markSubmitStarted(sha256: String) {
        table.entries[sha256]?.let { it.attempts++ }
    }

    fun updateState(sha256: String, state: SubmitState) {
        table.entries[sha256]?.state = state
    }

    fun markCancelled(sha256: String) = updateState(sha256, SubmitState.CANCELLED)

    fun markFailed(sha256: String) = updateState(sha256, SubmitState.FAILED)

    fun removeOlderThan(age: Long, unit: TimeUnit) {
        val limit = System.currentTimeMillis() - unit.toMillis(age)
        table.entries.values.removeIf { it.addedAt < limit }
    }

    fun areAllFilesProcessed() = table.entries.values.all { it.state == SubmitState.FINISHED }
}

object FileHasher {
    fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}

object HttpEngineFactory : HttpClientEngineFactory<OkHttpConfig> by OkHttp
