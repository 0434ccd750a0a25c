/*
 * Records per-phase timings and route details for an HTTP call as its lifecycle events arrive. It
 * keeps them in a CallStat attached to the call and passes that CallStat to the stat helper.
 * callStart must run first, because it creates and attaches the CallStat, and every later handler
 * that needs one returns early when none is attached. Start and end handlers mark timestamps on
 * the call's time stat, and the end handlers turn each pair into a duration held in the fields
 * below. recordH2Time appends those durations whenever an attempt finishes: on a non-3xx response,
 * on failure, or on a new stream after redirects. redirectReset then zeros them for the next
 * attempt.
 */
package com.heytap.okhttp.extension.track

import android.os.SystemClock
import com.avast.android.sdk.antivirus.partner.obfuscated.Call
import com.avast.android.sdk.antivirus.partner.obfuscated.CallStat
import com.avast.android.sdk.antivirus.partner.obfuscated.Connection
import com.avast.android.sdk.antivirus.partner.obfuscated.ExtraTime
import com.avast.android.sdk.antivirus.partner.obfuscated.Request
import com.avast.android.sdk.antivirus.partner.obfuscated.Response
import com.avast.android.sdk.antivirus.partner.obfuscated.Utils
import com.heytap.common.bean.DnsType
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.util.CallExtFunc
import com.heytap.okhttp.extension.util.RequestExtFunc
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import kotlin.text.i
import okhttp3.Handshake
import okhttp3.Protocol

/**
 * The durations live in instance fields that are not keyed by call, so every call passed to one
 * instance reads and overwrites the same values.
 */
internal class OldCallTrackHelper(
    private val statHelper: HttpStatHelper?
) {

    /**
     * Last measured DNS duration; a nonzero value means a lookup already happened, so the next
     * lookup is counted as extra.
     */
    private var dnsTime: Long = 0

    /**
     * Last measured connect duration; follows the same repeat rule as dnsTime.
     */
    private var connectTime: Long = 0

    /**
     * Last measured TLS duration; follows the same repeat rule as dnsTime.
     */
    private var tlsTime: Long = 0

    /**
     * Span from request header start to request end, set in responseHeadersStart and callFailed.
     */
    private var requestTime: Long = 0

    /**
     * Span from request header start to response header end; forced to zero in callFailed.
     */
    private var responseHeaderTime: Long = 0

    // Durations of repeated dns/connect/tls phases within one call
    private var extraTime = ExtraTime()

    fun callEnd(call: Call) {
        // The end is marked before it is read, so end minus start covers the whole call.
        CallExtFunc.getTimeStat(call)?.markCallEnd()

        val callStat = getCallStat(call) ?: return
        // QUIC routes store the span as QUIC time and HTTP routes as call time; both are reported
        // with true.
        if (isQuic(callStat.route().protocol())) {
            val callTime = CallExtFunc.getTimeStat(call) ?: return
            callStat.times()
                .setQuicTime(callTime.callEndTime() - callTime.callStartTime())
            statHelper?.d(callStat, true)
        } else {
            val callTime = CallExtFunc.getTimeStat(call) ?: return

            callStat.httpStats()
                .setCallTime(callTime.callEndTime() - callTime.callStartTime())

            statHelper?.c(callStat, true)
        }
    }

    fun callFailed(call: Call, ioe: IOException) {
        CallExtFunc.getTimeStat(call)?.markCallEnd()

        val callStat = getCallStat(call) ?: return
        // The failure is reported first, then the partial attempt is appended with a zero response
        // header time before the closing report for its protocol.
        statHelper?.b(callStat, ioe)

        CallExtFunc.getTimeStat(call)?.run {
            requestTime = requestEndTime() - requestHeadersStartTime()
            responseHeaderTime = 0
            recordH2Time(callStat)
        }
        statHelper?.a(callStat, false)

        if (isQuic(callStat.route().protocol())) {
            statHelper?.d(callStat, false)
        } else {
            statHelper?.c(callStat, false)
        }
    }

    fun callStart(call: Call) {
        CallExtFunc.getTimeStat(call)?.markCallStart()


        val url = call.request().url()

        // With no statHelper no CallStat is created, so later handlers for this call only mark
        // times.
        val callStat =
            statHelper?.g(url.host(), url.port(), call.request().method()) ?: return

        setCallStat(call, callStat)
    }

    fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy?,
        protocol: Protocol?
    ) {
        CallExtFunc.getTimeStat(call)?.markConnectEnd()

        val callStat = CallExtFunc.getCallStat(call) ?: return

        CallExtFunc.getTimeStat(call)?.run {
            // Example: a first connect of 120 sees connectTime 0 and adds nothing to extraTime. A
            // retry of 80 sees 120, adds 80 to extraTime, and leaves connectTime at 80.
            val tmp = connectEndTime() - connectStartTime()
            if (connectTime > 0) extraTime.addConnect(tmp)
            connectTime = tmp
            callStat.times().connectTime = tmp
        }


    }

    fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy?,
        protocol: Protocol?,
        ioe: IOException
    ) {
        CallExtFunc.getTimeStat(call)?.markConnectFailed()

        val callStat = CallExtFunc.getCallStat(call) ?: return

        // The target IP falls back to an empty value when the call has none stored.
        callStat.route().setTargetIp(CallExtFunc.getTargetIp(call) ?: "")

        if (isQuic(callStat.route().protocol())) {
            // A missing QUIC RTT is recorded as 0.
            callStat.times().quicRtt = CallExtFunc.getQuicRtt(call)?.toLong() ?: 0
        }

        // The protocol defaults to HTTP when the failed attempt reported none.
        callStat.route().setProtocol(protocol?.name ?: "HTTP")

        // The repeated-phase durations gathered so far are stored as text and cleared, as
        // connectionAcquired does on success.
        callStat.httpStats().extraTimes().add(extraTime.toString())
        extraTime.reset()

        statHelper?.i(
            callStat,
            Utils.ensureString(inetSocketAddress.address?.hostAddress),
            DnsType.fromValue(Utils.ensureInt(CallExtFunc.getConnectRouteType(call))),
            ioe
        )
    }

    fun connectSocketEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?) {

    }

    fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?) {
        CallExtFunc.getTimeStat(call)?.markConnectStart()

        // The QUIC RTT is cleared at each connect start, so connectFailed reads only the value
        // from this attempt.
        CallExtFunc.setQuicRtt(call, 0)
    }

    fun connectionAcquired(call: Call, connection: Connection) {

        CallExtFunc.setNetworkType(call, connection.route().address().networkType())

        // The IP is taken before the CallStat check, so the request receives it even when no
        // CallStat exists.
        val targetIp = Utils.ensureString(connection.route().socketAddress().address?.hostAddress)
        val callStat = getCallStat(call)
        if (callStat != null) {
            callStat.route().setTargetIp(targetIp)
            callStat.route().setProtocol(Utils.ensureString(connection.protocol()?.name))

            callStat.httpStats().extraTimes().add(extraTime.toString())
            extraTime.reset()

            statHelper?.h(
                callStat,
                Utils.ensureString(connection.route().socketAddress().address?.hostAddress),
                DnsType.fromValue(Utils.ensureInt(connection.route().connectRouteType())),
                connection.route().address().networkType()
            )

            // When present, the socket address's host name replaces the domain stored in dnsStart.
            connection.route().socketAddress().address?.hostName?.let {
                callStat.times().host = it
            }
        }

        RequestExtFunc.setTargetIP(call.request(), targetIp)
    }

    fun connectionReleased(call: Call, connection: Connection) {

    }

    fun dnsEnd(call: Call, domainName: String, inetAddressList: MutableList<out InetAddress>) {
        CallExtFunc.getTimeStat(call)?.markDnsEnd()

        val callStat = getCallStat(call) ?: return

        CallExtFunc.getTimeStat(call)?.run {
            // Same repeat rule as connectEnd: only a second or later lookup is added to extraTime.
            val tmp = dnsEndTime() - dnsStartTime()
            if (dnsTime > 0) extraTime.addDns(tmp)
            dnsTime = tmp
            callStat.times().dnsTime = tmp

        }

    }

    fun dnsStart(call: Call, domainName: String) {
        CallExtFunc.getTimeStat(call)?.markDnsStart()

        val callStat = getCallStat(call) ?: return

        callStat.times().setHost(domainName)
    }

    fun newSteam(call: Call) {
        val callStat = getCallStat(call) ?: return

        // Only when more than one redirect is listed is there an earlier attempt to close. Its
        // durations are appended, and the fields reset so the next attempt starts from zero.
        if (callStat.route().redirects().size > 1) {
            recordH2Time(callStat)
            redirectReset(callStat)
        }
    }

    fun requestBodyEnd(call: Call, byteCount: Long) {
        CallExtFunc.getTimeStat(call)?.markRequestBodyEnd()

    }

    fun requestBodyStart(call: Call) {
        CallExtFunc.getTimeStat(call)?.markRequestBodyStart()

    }

    fun requestEnd(call: Call, isSuccess: Boolean) {

    }

    fun requestHeadersEnd(call: Call, request: Request) {
        CallExtFunc.getTimeStat(call)?.markRequestHeadersEnd()
    }

    fun requestHeadersStart(call: Call) {
        CallExtFunc.getTimeStat(call)?.markRequestHeadersStart()
    }

    fun responseBodyEnd(call: Call, byteCount: Long) {
        CallExtFunc.getTimeStat(call)?.markResponseBodyEnd()

    }

    fun responseBodyStart(call: Call) {
        CallExtFunc.getTimeStat(call)?.markResponseBodyStart()

    }

    fun responseEnd(call: Call, isSuccess: Boolean, response: Response?) {

    }

    fun responseHeadersEnd(call: Call, response: Response) {
        CallExtFunc.getTimeStat(call)?.markResponseHeadersEnd()

        // The response code is stored on the request before the CallStat check, so it is kept even
        // without a CallStat.
        RequestExtFunc.setLastResponseCode(call.request(), Utils.ensureInt(response.code()))
        val callStat = getCallStat(call) ?: return

        val statusCode = Utils.ensureInt(response.code())
        statHelper?.f(callStat, statusCode)

        CallExtFunc.getTimeStat(call)?.run {
            // Only QUIC reports the header time at once; the field below is set for every
            // protocol.
            if (isQuic(callStat.route().protocol())) {
                callStat.times().setQuicResponseHeaderTime(
                    responseHeadersEndTime() - requestHeadersStartTime()
                )
                statHelper?.e(callStat, true)
            }
            responseHeaderTime = responseHeadersEndTime() - requestHeadersStartTime()
        }

        // Redirect responses (3xx) are not final, so the call is not yet recorded
        if (statusCode <300 || statusCode > 399) {
            recordH2Time(callStat)
            statHelper?.a(callStat, true)
            callStat.setSuccess(true)
        }

    }

    fun responseHeadersStart(call: Call) {
        CallExtFunc.getTimeStat(call)?.markResponseHeadersStart()

        getCallStat(call) ?: return
        CallExtFunc.getTimeStat(call)?.run {
            // The request span is taken once response headers start, when the request end has
            // already been marked.
            requestTime = requestEndTime() - requestHeadersStartTime()
        }

    }

    fun secureConnectEnd(call: Call, handshake: Handshake?) {
        CallExtFunc.getTimeStat(call)?.markSecureConnectEnd()

        CallExtFunc.getCallStat(call) ?: return

        CallExtFunc.getTimeStat(call)?.run {
            // TLS follows the same repeat rule but is kept only in tlsTime and extraTime; nothing
            // here writes it to the CallStat times.
            val tmp = secureConnectEndTime() - secureConnectStartTime()
            if (tlsTime > 0) extraTime.addTls(tmp)
            tlsTime = tmp
        }

    }

    fun secureConnectStart(call: Call) {
        CallExtFunc.getTimeStat(call)?.markSecureConnectStart()


    }




    private fun getCallStat(call: Call): CallStat? {
        return CallExtFunc.getCallStat(call)
    }

    private fun isQuic(protocol: String) : Boolean {
        // True when any of four checks against QUIC, h3, HTTP3 or HTTP_3 passes. The route
        // protocol it reads is set in connectionAcquired and connectFailed.
        return (i.C(protocol, "QUIC", true) ||
                i.C(protocol, "h3", true)||
                i.C(protocol, "HTTP3", true) ||
                i.C(protocol, "HTTP_3", true))
    }

    /**
     * Appends one entry to each of five lists, so every list grows by one per finished attempt and
     * entries stay aligned by index.
     */
    private fun recordH2Time(callStat: CallStat) {
        callStat.httpStats().dnsTimes().add(dnsTime)
        callStat.httpStats().connectTimes().add(connectTime)
        callStat.httpStats().tlsTimes().add(tlsTime)
        callStat.httpStats().requestTimes().add(requestTime)
        callStat.httpStats().responseHeaderTimes().add(responseHeaderTime)
    }

    /**
     * Zeroing the fields keeps the next attempt's first DNS, connect or TLS from counting as a
     * repeat. The CallStat clock restarts at the current uptime.
     */
    private fun redirectReset(callStat: CallStat) {
        dnsTime = 0
        connectTime = 0
        tlsTime = 0
        requestTime = 0
        responseHeaderTime = 0

        extraTime.reset()

        callStat.route().setProtocol( "")
        callStat.times().setStartTime( SystemClock.uptimeMillis())
        callStat.times().setDnsTime( 0)
        callStat.times().setConnectTime( 0)
        callStat.times().setQuicResponseHeaderTime( 0)

        i.j(callStat.times().host)
    }

    private fun setCallStat(call: Call, callStat: CallStat) {
        CallExtFunc.setCallStat(call, callStat)
    }

}
