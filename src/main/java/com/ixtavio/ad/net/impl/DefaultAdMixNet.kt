/*
 * Sends one blocking request per call over a fresh HttpURLConnection, which is always disconnected
 * afterwards. Each timeout comes from the init params, or is 30 seconds when the params are unset.
 */
package com.ixtavio.ad.net.impl

import android.content.Context
import com.ixtavio.ad.net.api.HttpRequest
import com.ixtavio.ad.net.api.HttpResponse
import java.net.HttpURLConnection
import java.net.URL

/** The fallback client over HttpURLConnection, for a host without OkHttp. */
class DefaultAdMixNet : BaseAdMixNet() {
    override fun execSync(context: Context, request: HttpRequest): HttpResponse {
        val param = NetParamHolder.getInitParamOrNull()
        val connection = URL(request.url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = (param?.connectTimeout ?: 30000L).toInt()
            connection.readTimeout = (param?.readTimeout ?: 30000L).toInt()
            connection.requestMethod = request.method
            request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // Output is enabled and written only when there is a body, so a GET sends nothing.
            request.body?.let { body ->
                connection.doOutput = true
                connection.outputStream.use { it.write(body) }
            }
            // Reading responseCode performs the exchange, so the headers set above must come
            // before it.
            val code = connection.responseCode
            // Codes under 400 read the normal stream and others, e.g. 404, the error stream; a
            // missing stream leaves the body null.
            val body = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() }
            return HttpResponse(code, body)
        } finally {
            connection.disconnect()
        }
    }

    override fun cancelRequest(request: HttpRequest) {
    }
}
