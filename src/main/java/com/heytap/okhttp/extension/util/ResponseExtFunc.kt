/*
 * Reads connection statistics carried on a Response's connectStat and on StatCall instances. The
 * response getters return null when connectStat, or the timeStat below it, is missing.
 * copyTimeStat stores the TimeStat from CallExtFunc.getTimeStat on the response's connectStat,
 * which is what later lets the TLS and socket timings be read from that response.
 */
package com.heytap.okhttp.extension.util

import com.avast.android.sdk.antivirus.partner.obfuscated.Call
import com.avast.android.sdk.antivirus.partner.obfuscated.Response
import com.avast.android.sdk.antivirus.partner.obfuscated.StatCall
import com.avast.android.sdk.antivirus.partner.obfuscated.TimeStat

import java.net.InetSocketAddress

object ResponseExtFunc {
    //測量tls部分時間
    fun getConnectTlsTime(response: Response): Long? {
        return response.connectStat?.timeStat?.connectTlsTime
    }

    //測量socket部分時間
    fun getConnectSocketTime(response: Response): Long? {
        return response.connectStat?.timeStat?.connectSocketTime
    }
    fun socketAddress(response: Response): InetSocketAddress? {
        return response.connectStat?.socketAddress
    }
    fun getConnectIpAddress( response: Response): String? {
        return response.connectStat?.connectIpAddress
    }
    /**
     * 分段stat
     */
    @JvmStatic
    fun copyTimeStat(call: Call?, response: Response?) {
        // A null response or a missing connectStat makes this a no-op; call may be null and is
        // passed on unchanged.
        response?.connectStat?.timeStat = CallExtFunc.getTimeStat(call)
    }
    fun getResolvedRemoteIps(response: Response): List<String>? {
        return response.connectStat?.resolvedRemoteIps
    }
    /**
     * Only a StatCall supplies an address; any other Call yields an empty string, while
     * getTimeStat below yields null.
     */
    fun getConnectIpAddress(call: Call): String {
        return if (call is StatCall) {
            call.getConnectIpAddress()
        } else ""
    }
    fun getTimeStat(call: Call?): TimeStat? {
        return if (call is StatCall) {
            call.getTimeStat()
        } else null
    }

}
