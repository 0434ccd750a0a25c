/*
 * Interceptor that reports the outcome of each call to HostStatus, so per-host health reflects
 * both server replies and connection failures. A response is classified by its status code. A
 * ConnectException, a SocketTimeoutException, or a RouteException caused by one of those is
 * recorded as a failure with the sanitized exception text, and the exception is then rethrown.
 * Recording happens only when HostConfig is enabled.
 */
package com.heytap.okhttp.extension

import com.avast.android.sdk.antivirus.partner.obfuscated.CommonUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.HostConfig
import com.avast.android.sdk.antivirus.partner.obfuscated.HostStatus
import com.avast.android.sdk.antivirus.partner.obfuscated.RequestAttachInfo
import com.heytap.nearx.taphttp.core.HeyCenter

class SpecialConnectionStub constructor(val heyCenter: HeyCenter?) : com.avast.android.sdk.antivirus.partner.obfuscated.Interceptor {

    @Throws(java.io.IOException::class)
    override fun intercept(chain: com.avast.android.sdk.antivirus.partner.obfuscated.Interceptor.Chain): com.avast.android.sdk.antivirus.partner.obfuscated.Response {
        val request = chain.request()
        return try {
            val rsp =
                chain.proceed(request)
            handleResponse(request, rsp)
            rsp
        } catch (e: java.net.ConnectException) {
            markResponse(request, CommonUtils.sanitize(e.toString()), false)
            throw e
        } catch (e: java.net.SocketTimeoutException) {
            heyCenter?.logger()?.logError("SpecialConnectionStub",
                "will mark failed when SocketTimeoutException")
            markResponse(request, CommonUtils.sanitize(e.toString()), false)
            throw e
        } catch (e: okhttp3.internal.connection.RouteException) {
            val cause: Throwable? = e.cause
            if (cause is java.net.ConnectException || cause is java.net.SocketTimeoutException) {
                markResponse(request,
                    CommonUtils.sanitize(e.toString()),
                    false)
            }
            throw e
        }
    }

    private fun handleResponse(request: com.avast.android.sdk.antivirus.partner.obfuscated.Request,
        rsp: com.avast.android.sdk.antivirus.partner.obfuscated.Response) {
        val code = rsp.code
        // 399 and 501 to 504 count as failures, while every other code, including 500 and 404,
        // counts as success. A 503 is therefore recorded as failed with the message "rsp code
        // 503".
        val executed = when (code) {
            503, 501, 502, 504, 399 -> false
            else -> true
        }
        markResponse(request, "rsp code $code", executed)
    }

    private fun markResponse(request: com.avast.android.sdk.antivirus.partner.obfuscated.Request,
        msg: String,
        isSuccess: Boolean) {
        val config: HostConfig? = heyCenter?.getService(HostConfig::class.java)
        val attachInfo = request.tag(RequestAttachInfo::class.java)
        val status: HostStatus? =
            heyCenter?.getService(HostStatus::class.java)
        // Nothing is recorded unless HostConfig reports enabled and HostStatus is available. The
        // remote IP comes from the request's attach info.
        if (config?.isEnabled() == true && status != null) {
            status.recordResult(
                request.url.host,
                request.url.port,
                CommonUtils.sanitize(attachInfo?.remoteIp()),
                isSuccess,
                msg)
        }
    }
}
