/*
 * Builds a trace id for third-party ads. makeTraceId joins version, position id, ad id, mapped ad
 * source, GAID, DUID, timestamp, request id and chain id with '-'. It then Base64-encodes the
 * UTF-8 bytes, URI-encodes the result and prefixes the flag.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.net.Uri
import android.util.Base64

import com.ixtavio.ad.overseas.base.utils.IdUtil
import com.ixtavio.overseas.ad.cmn.base.delegate.ChannelAppInfoProvider

object ThirdAdTraceIdHelper {
    private const val VER = 100
    private const val FLAG = 3

    private fun encode(str: String?): String {
        // Uri.encode leaves '-' unescaped, and '-' separates fields, so hyphens inside a value are
        // swapped for '$'.
        return Uri.encode(str).replace("-", "$")
    }

    fun makeTraceId(
        posId: String, adSource: Int, outAdId: String, reqId: String?, chainId: String
    ): String {
        val ts = System.currentTimeMillis()
        val guid = encode(IdUtil.getGaidCache())
        val systemId = IdUtil.getDuidCache()
        val originStr = "$VER-$posId-${encode(outAdId)}-${ChannelAppInfoProvider.getAdSource(adSource)}-${guid}-$systemId-$ts-${encode(reqId)}-${encode(chainId)}"
        val base64Str = Base64.encodeToString(originStr.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return "$FLAG-${encode(base64Str)}"
    }
}
