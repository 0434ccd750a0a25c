/*
 * Reads and writes per-request settings held in an AttachInfo stored as a tag under
 * AttachInfo::class.java, fetched here through getAttachInfo. buildAttachInfo works on the builder
 * and has to run before the other methods can store anything. Every setter uses safe calls, so it
 * does nothing when no AttachInfo is present. The getters then return fallbacks: trace enabled,
 * TraceLevel.DEFAULT, false retry statuses, custom headers enabled, and the caller's default for
 * timeouts.
 */
package com.heytap.okhttp.extension.util

import com.avast.android.sdk.antivirus.partner.obfuscated.AttachInfo
import com.avast.android.sdk.antivirus.partner.obfuscated.Request
import com.avast.android.sdk.antivirus.partner.obfuscated.ValueUtils
import com.heytap.common.bean.BoolConfig
import com.heytap.trace.TraceLevel

import java.util.concurrent.TimeUnit

object RequestExtFunc {
    // Always (re)attaches an AttachInfo tag, reusing an existing one if present.
    fun buildAttachInfo(request: Request.Builder) {
        // Writing the tag back does nothing new when it was already there, and is what stores a
        // freshly created AttachInfo.
        val attachInfo = request.tag(AttachInfo::class.java) ?: AttachInfo()
        request.tag(AttachInfo::class.java, attachInfo)
    }

    fun isTraceEnable(request: Request): Boolean {
        val mAttachInfo = getAttachInfo(request)
        // With no AttachInfo the result is true, so tracing stays on unless it was turned off
        // explicitly.
        return mAttachInfo?.traceEnable ?: true
    }

    fun setTrace(request: Request, isTraceEnable: Boolean) {
        // This is silently dropped when the request was built without buildAttachInfo.
        getAttachInfo(request)?.traceEnable = isTraceEnable
    }

    fun getTraceLevel(request: Request): TraceLevel {
        val attachInfo = getAttachInfo(request)
        return attachInfo?.traceLevel ?: TraceLevel.DEFAULT
    }

    fun setTraceLevel(request: Request, traceLevel: TraceLevel) {
        getAttachInfo(request)?.traceLevel = traceLevel
    }

    /**
     * A null request or a missing tag makes these three setters no-ops; timeout and unit are
     * handed to AttachInfo as given.
     */
    fun readTimeout(request: Request?, timeout: Long, unit: TimeUnit) {
        request?.let { it1 -> getAttachInfo(it1)?.readTimeout(timeout, unit) }
    }

    fun writeTimeout(request: Request?, timeout: Long, unit: TimeUnit) {
        request?.let { it1 -> getAttachInfo(it1)?.writeTimeout(timeout, unit) }
    }

    fun connectTimeout(request: Request?, timeout: Long, unit: TimeUnit) {
        request?.let { it1 -> getAttachInfo(it1)?.connectTimeout(timeout, unit) }
    }

    /**
     * A stored value that is not above zero counts as unset. For example, 0 with defaultValue
     * 10000 gives 10000, and 3000 gives 3000.
     */
    fun readTimeoutMill(request: Request, defaultValue: Int): Int {
        val next = ValueUtils.orZero(getAttachInfo(request)?.readTimeoutMill)
        return if (next > 0) next else defaultValue
    }

    fun writeTimeoutMill(request: Request, defaultValue: Int): Int {
        val next = ValueUtils.orZero(getAttachInfo(request)?.writeTimeoutMill)
        return if (next > 0) next else defaultValue
    }

    /**
     * This overload of connectTimeout reads a value and follows the same rule as the two above;
     * the overload taking a nullable Request writes one.
     */
    fun connectTimeout(request: Request, defaultValue: Int): Int {
        val next = ValueUtils.orZero(getAttachInfo(request)?.connectTimeoutMill)
        return if (next > 0) next else defaultValue
    }


    /**
     * The retry count lives in AttachInfo.retryInfo. A missing tag or a missing retryInfo passes
     * null to ValueUtils.orZero.
     */
    fun getRetryTime(request: Request): Int {
        return ValueUtils.orZero(getAttachInfo(request)?.retryInfo?.times)
    }

    fun getRetryStatus(request: Request): Boolean {
        return getAttachInfo(request)?.retryInfo?.status ?: false
    }

    /**
     * The status can only be set to true here; nothing in this object clears it.
     */
    fun setRetryStatus(request: Request) {
        getAttachInfo(request)?.retryInfo?.status = true
    }

    fun setRetryTime(request: Request, time: Int) {
        getAttachInfo(request)?.retryInfo?.times = time
    }

    /**
     * QUIC retry state is kept in quicRetry, separately from retryInfo, so each has its own status
     * flag.
     */
    fun getQuicRetryStatus(request: Request): Boolean {
        return getAttachInfo(request)?.quicRetry?.status ?: false
    }

    fun setQuicRetryStatus(request: Request) {
        getAttachInfo(request)?.quicRetry?.status = true
    }

    /**
     * Copies onto newReq's AttachInfo and does nothing if newReq has none; a missing source is
     * passed on as null.
     */
    fun copyRequestRetryInfo(old: Request, newReq: Request) {
        getAttachInfo(newReq)?.copyRetryInfo(getAttachInfo(old))
    }

    fun getTargetIp(request: Request): String? {
        return getAttachInfo(request)?.targetIp
    }

    fun setTargetIP(request: Request, targetIp: String?) {
        // The IP is stored after ValueUtils.normalize rather than exactly as given.
        getAttachInfo(request)?.targetIp = ValueUtils.normalize(targetIp)
    }

    fun setLastResponseCode(request: Request, responseCode: Int) {
        getAttachInfo(request)?.lastResponseCode = responseCode
    }

    /**
     * The three Keep setters store a BoolConfig TRUE or FALSE instead of a plain Boolean.
     */
    fun followSslRedirectsKeep(request: Request, followSslRedirects: Boolean) {
        val attachInfo = getAttachInfo(request)
        attachInfo?.followSslRedirects =
            if (followSslRedirects) BoolConfig.TRUE else BoolConfig.FALSE
    }

    fun retryOnConnectionFailureKeep(request: Request, retryOnConnectionFailure: Boolean) {
        val attachInfo = getAttachInfo(request)
        attachInfo?.retryOnConnectionFailure =
            if (retryOnConnectionFailure) BoolConfig.TRUE else BoolConfig.FALSE
    }

    fun followRedirectsKeep(request: Request, followRedirects: Boolean) {
        val attachInfo = getAttachInfo(request)
        attachInfo?.followRedirects = if (followRedirects) BoolConfig.TRUE else BoolConfig.FALSE
    }

    @JvmStatic
    fun isEnableCustomizeHeader(request: Request): Boolean {
        val attachInfo = getAttachInfo(request)
        return attachInfo?.enableCustomizeHeader ?: true
    }

    @JvmStatic
    fun setEnableCustomizeHeadre(request: Request, enableCustomizeHeader: Boolean) {
        val attachInfo = getAttachInfo(request)
        attachInfo?.enableCustomizeHeader = enableCustomizeHeader
    }
}
