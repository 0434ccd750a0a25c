/*
 * The method follows the body: a null body gives GET, and any body, even an empty one, gives POST.
 */
package com.ixtavio.ad.net.api

/** One HTTP request of the ad SDK: a GET, or a POST of [body] when one is given. */
class HttpRequest(
    val url: String,
    val body: ByteArray? = null,
    val headers: Map<String, String> = emptyMap(),
    val openHttpDns: Boolean = false
) {
    val method: String get() = if (body == null) "GET" else "POST"
}
