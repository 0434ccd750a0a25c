/*
 * isSuccessful is true only for codes 200 to 299, so 304 counts as not successful.
 */
package com.ixtavio.ad.net.api

/** The answer to an [HttpRequest]. */
class HttpResponse(val code: Int, val body: ByteArray?, val headers: Map<String, String> = emptyMap()) {
    val isSuccessful: Boolean get() = code in 200..299
}
