/*
 * Carries an answer's code, headers and stream. The body is read lazily, once, and cached. close
 * releases the stream first and then the connection.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import java.io.Closeable
import java.io.InputStream

/**
 * An answer's data as the ad parsers read it: its code, headers and body stream; [body] reads the
 * stream once, so each parser of one answer gets the same bytes.
 */
open class ResponseData(
    @JvmField val code: Int,
    @JvmField val headers: ResponseHeaders,
    @JvmField val inputStream: InputStream?,
) {
    val body: ByteArray? by lazy { inputStream?.let { StreamUtils.readStream(it) } }
}

/** An HTTP answer: its code, headers and body stream; close() ends the connection. */
class NetResponse(
    code: Int,
    headers: ResponseHeaders,
    inputStream: InputStream?,
    private val onClose: Closeable? = null,
) : ResponseData(code, headers, inputStream) {
    fun close() {
        // Each close step is wrapped separately, so a failing stream close still lets the
        // connection close.
        runCatching { inputStream?.close() }
        runCatching { onClose?.close() }
    }
}
