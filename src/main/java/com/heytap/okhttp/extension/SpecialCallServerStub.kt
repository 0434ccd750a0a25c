/*
 * Interceptor that rewrites outgoing headers from HeyCenter's request header providers, lets
 * response header listeners inspect the reply, and post-processes response headers with
 * HeaderUtils. Header rewriting runs only when the request enables customized headers; otherwise
 * the request is sent as is. The TAP-APP-CONF-VER value seen while building the request is kept in
 * tapCloudHeader and handed to handleResponseHeaders after proceed. Both stages log the request
 * and the response at debug level.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.util.HeaderUtils
import com.heytap.okhttp.extension.util.RequestExtFunc.isEnableCustomizeHeader

class SpecialCallServerStub
constructor(val heyCenter: HeyCenter?) :
    com.avast.android.sdk.antivirus.partner.obfuscated.Interceptor {
    // Starts empty and is only ever overwritten, never reset. A later request on this instance
    // whose providers give no TAP-APP-CONF-VER value still passes the last value seen to
    // handleResponseHeaders.
    private var tapCloudHeader: String = ""
    private val logger by lazy {
        heyCenter?.logger()
    }

    companion object {
        const val TAG = "SpecialCallServerStub"
    }

    @Throws(java.io.IOException::class)
    override fun intercept(chain: com.avast.android.sdk.antivirus.partner.obfuscated.Interceptor.Chain): com.avast.android.sdk.antivirus.partner.obfuscated.Response {
        val request = chain.request()
        var realRequest = request
        if (request.isEnableCustomizeHeader()) {
            heyCenter?.requestHeaderProviders()?.let { requestHeaderProviders ->
                realRequest = request.newBuilder().apply {
                    requestHeaderProviders.forEach {
                        val addRequestHeader = it.addRequestHeader(request.url.toString())
                        addRequestHeader.entries.forEach {
                            // Each provider is asked with the original URL. An empty value removes
                            // that header, and any other value sets it.
                            if (it.value.isEmpty()) {
                                removeHeader(it.key)
                            } else {
                                // For TAP-APP-CONF-VER, the provider's value is merged with all
                                // values the original request already had for that header.
                                if (it.key == "TAP-APP-CONF-VER") {
                                    tapCloudHeader = it.value
                                    val tapCloudHeaders = mutableListOf<String>().apply {
                                        addAll(request.headers.values(it.key))
                                    }
                                    this.header(
                                        it.key,
                                        HeaderUtils.handleRequestHeader(it.value, tapCloudHeaders)
                                    )
                                } else {
                                    this.header(it.key, it.value)
                                }
                            }
                        }
                    }
                }.build() ?: request
            }
        }

        logger?.logDebug(TAG, "request online : url:" + realRequest.url + ",\n ")
        logger?.logDebug(TAG,
            "request online:host"
                + realRequest
                .url.host + " \n headers "
                + realRequest
                .headers.toString()
        )
        try {
            val response = chain.proceed(realRequest).apply {
                // Listeners receive the original request URL and a lookup that reads a named
                // header from the response.
                heyCenter?.responseHeaderListeners()?.forEach {
                    it.handleRspHeader(request.url.toString()) { headerName ->
                        header(headerName)
                    }
                }
            }
            val rspResponse =
                HeaderUtils.handleResponseHeaders(
                    response,
                    tapCloudHeader
                )
            logger?.logDebug(
                TAG,
                "response online : code:" + rspResponse.code + " ," + "url:" + request.url
            )
            logger?.logDebug(
                TAG,
                "response online: " + "host:" + request.url.host + ",headers:" + rspResponse
                    .headers
            )
            return rspResponse
        } catch (e: Throwable) {
            logger?.log(TAG, "call server failed", e)
            throw e
        }
    }
}
