/*
 * Sends one request synchronously and wraps the reply in a NetResponse whose close disconnects the
 * connection, so callers must close each response. Network failures reach the caller as
 * IOException.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import java.io.Closeable
import java.net.HttpURLConnection
import java.net.URL

/** Runs a [NetRequest] over HttpURLConnection on the calling thread; redirects are the caller's. */
class HttpExecutor private constructor() {
    fun execute(context: Context?, request: NetRequest): NetResponse {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        // A 3xx answer comes back as is, with its Location header, for the caller to follow.
        connection.instanceFollowRedirects = false
        connection.connectTimeout = TIMEOUT_MILLIS
        connection.readTimeout = TIMEOUT_MILLIS
        connection.requestMethod = request.method
        request.headerMap.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        request.data?.let { body ->
            connection.doOutput = true
            // The body is written and its stream closed before responseCode, which then completes
            // the exchange.
            connection.outputStream.use { it.write(body) }
        }
        val code = connection.responseCode
        val headers = ResponseHeaders()
        // Only the first value of each header is kept; the entry with a null name is the status
        // line and is skipped.
        connection.headerFields.forEach { (name, values) -> if (name != null && values.isNotEmpty()) headers[name] = values[0] }
        // Codes of 400 and above read errorStream, which may be null; a 404, for example, yields
        // the error body.
        val stream = if (code < HttpURLConnection.HTTP_BAD_REQUEST) connection.inputStream else connection.errorStream
        return NetResponse(code, headers, stream, Closeable { connection.disconnect() })
    }

    companion object {
        private const val TIMEOUT_MILLIS = 10_000
        private val instance = HttpExecutor()

        @JvmStatic
        fun getInstance() = instance
    }
}
