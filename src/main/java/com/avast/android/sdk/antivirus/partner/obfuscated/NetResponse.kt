package com.avast.android.sdk.antivirus.partner.obfuscated

import java.io.Closeable
import java.io.InputStream

/** An HTTP answer: its code, headers and body stream; close() ends the connection. */
class NetResponse(
    @JvmField val code: Int,
    @JvmField val headers: ResponseHeaders,
    @JvmField val inputStream: InputStream?,
    private val onClose: Closeable? = null,
) {
    fun close() {
        runCatching { inputStream?.close() }
        runCatching { onClose?.close() }
    }
}
