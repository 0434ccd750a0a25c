/*
 * Byte helpers: reading a stream whole and closing it, and unpacking gzip data held in memory.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import java.io.InputStream
import java.util.zip.GZIPInputStream

/** Reads a stream to its end. */
object StreamUtils {
    @JvmStatic
    fun readStream(inputStream: InputStream): ByteArray = inputStream.use { it.readBytes() }
}

/** Unpacks gzip data; data that is no gzip throws. */
object GzipUtils {
    @JvmStatic
    fun decompress(data: ByteArray): ByteArray = GZIPInputStream(data.inputStream()).use { it.readBytes() }
}
