/*
 * Speaks the own ad server's protocol in three steps that callers run in order. buildRequest
 * encodes a MixRequest protobuf from app, device and request data. doRequest sends it and turns
 * transport or HTTP failures into ChannelException. parseData decodes the MixResponse into a
 * MixAdData that holds an AdPosData of AdData for each requested placement. Every failure comes
 * out as a ChannelException with an L2 level and an L3 detail code, so callers handle a single
 * type.
 */
package com.ixtavio.overseas.ad.biz.mix.api.pro

import android.content.Context
import android.os.Build
import com.ixtavio.acs.mixapi.proto.MixData
import com.ixtavio.acs.mixapi.proto.MixHeader
import com.ixtavio.acs.mixapi.proto.MixRequest
import com.ixtavio.acs.mixapi.proto.MixResponse
import com.ixtavio.ad.net.api.HttpRequest
import com.ixtavio.ad.net.api.HttpResponse
import com.ixtavio.ad.overseas.base.utils.IdUtil
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.AdServer.L2
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.AdServer.L3
import com.ixtavio.overseas.ad.api.utils.OvAdNetUtilPro
import com.ixtavio.overseas.ad.biz.mix.api.MixAdRequest
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Locale

/** The own ad server's protocol: a protobuf MixRequest posted, a MixResponse back. */
internal object MixChannelNetRequestHelper {

    fun buildRequest(context: Context?, url: String, useHttpDns: Boolean, request: MixAdRequest): HttpRequest {
        // Missing app or context values become empty strings or zero, so the header never holds
        // nulls; a null context gives an empty package name and a 0x0 screen.
        val appManager = AppManager.instance
        val header = MixHeader.Builder()
            .pkgName(context?.packageName ?: "")
            .versionName(appManager.appInfo?.versionName ?: "")
            .versionCode(appManager.appInfo?.versionCode?.toLong() ?: 0)
            .appId(appManager.appId ?: "")
            .channel(appManager.channel ?: "")
            .systemId(appManager.systemId ?: "")
            .region(com.ixtavio.ad.overseas.base.utils.RegionUtils.getRegion(context) ?: "")
            .lang(Locale.getDefault().toLanguageTag())
            .model(Build.MODEL ?: "")
            .make(Build.MANUFACTURER ?: "")
            .androidVersion(Build.VERSION.RELEASE ?: "")
            .duId(IdUtil.getDuidCache())
            .w(context?.resources?.displayMetrics?.widthPixels ?: 0)
            .h(context?.resources?.displayMetrics?.heightPixels ?: 0)
            .lat(request.lat?.toString() ?: "")
            .lon(request.lon?.toString() ?: "")
            .mediaReqId(request.mediaReqId ?: "")
            .build()
        // With map addition the right side wins: if dataMap already has "reqId" to "x", the
        // request's own reqId replaces it, so the five fixed keys always come from the request.
        val ext = (request.dataMap ?: emptyMap()) + mapOf(
            "adPosId" to request.posId, "chainId" to (request.chainId ?: ""), "reqId" to (request.reqId ?: ""),
            "stgId" to request.stgId, "reqType" to request.adRequestType.value.toString()
        )
        // posSize is sent as an empty list when the request has none.
        val data = MixData.Builder()
            .posIds(request.placementIdList)
            .ext(ext)
            .page(request.page)
            .posSize(listOfNotNull(request.posSize))
            .build()
        // The body is the encoded protobuf bytes, and the Content-Type header tells the server to
        // read it as protobuf.
        val body = MixRequest.ADAPTER.encode(MixRequest.Builder().mixHeader(header).mixData(data).build())
        return HttpRequest(url, body, mapOf("Content-Type" to "application/x-protobuf"), useHttpDns)
    }

    @Throws(ChannelException::class)
    fun doRequest(request: HttpRequest, posId: String? = null, params: ReqNativeAdParams? = null): HttpResponse {
        // SocketTimeoutException is itself an IOException, so its catch must stay first; with the
        // order swapped, timeouts would be reported under the unknown-host code.
        val response = try {
            OvAdNetUtilPro.execSyncMixAd(posId, request)
        } catch (e: SocketTimeoutException) {
            throw ChannelException(L2.ERROR_REQUESTING, "timeout:${e.message}", L3.Request.TIME_OUT)
        } catch (e: IOException) {
            // Any other I/O failure gets the same unknown-host detail code, with the exception's
            // class name in the message.
            throw ChannelException(L2.ERROR_REQUESTING, "${e.javaClass.simpleName}:${e.message}", L3.Request.UNKNOWN_HOST_IN_UNKNOWN)
        }
        // For a non-successful HTTP status the status itself becomes the L3 code, e.g. a 503
        // answer gives code 503.
        if (!response.isSuccessful) throw ChannelException(L2.UNEXPECTED_CODE_HTTP, "http:${response.code}", response.code)
        return response
    }

    @Throws(ChannelException::class)
    fun parseData(request: MixAdRequest, response: HttpResponse, placementIds: List<String>): MixAdData {
        val mixResponse = try {
            // A null body is decoded as zero bytes, so it is judged by the checks below rather
            // than rejected before decoding.
            MixResponse.ADAPTER.decode(response.body ?: ByteArray(0))
        } catch (e: IOException) {
            throw ChannelException(L2.ERROR_RESPONSE_PARSE, "${e.message}", L3.Parse.ERROR_PB_DECODE)
        }
        // A non-zero ret is the server's own error code; it is passed on as the L3 code together
        // with the server's message.
        if (mixResponse.ret != 0) throw ChannelException(L2.UNEXPECTED_CODE_SERVER, mixResponse.msg ?: "", mixResponse.ret)
        val data = mixResponse.data ?: throw ChannelException(L2.ERROR_RESPONSE_DATA, "no data", L3.Data.NULL_AD_DATA)
        val mixAdData = MixAdData().apply {
            id = data.id ?: ""
            // The absolute expiry comes from the server's relative lifetime, e.g. expireSeconds
            // 600 at now 1,000,000 ms gives 1,600,000. The multiply is done in Long, so large
            // lifetimes do not overflow Int.
            expireTimeMillis = System.currentTimeMillis() + data.expireSeconds * 1000L
        }
        for (placementId in placementIds) {
            // Only requested placements are read: extra placements in the answer are ignored, and
            // missing ones are skipped.
            val posData = data.posMap[placementId] ?: continue
            // posStyle arrives as a string in ext; a missing or non-numeric value becomes 0.
            val style = posData.ext["posStyle"]?.toIntOrNull() ?: 0
            mixAdData.posMap[placementId] = AdPosData().apply {
                templateId = posData.templateId ?: ""
                posType = posData.posType
                posStyle = style
                // Each server ad becomes one AdData carrying the request's ids. Ads with an empty
                // id are dropped after mapping, so a placement can remain with an empty list.
                ads = posData.ads.map { ad ->
                    val item = ad.items.firstOrNull()
                    AdData().apply {
                        id = ad.id ?: ""
                        posId = request.posId
                        this.placementId = placementId
                        chainId = request.chainId ?: ""
                        reqId = request.reqId ?: ""
                        mediaReqId = request.mediaReqId ?: ""
                        mediaTransparency = request.mediaTransparency ?: ""
                        posType = posData.posType
                        posStyle = style
                        title = item?.title ?: ""
                        subTitle = item?.subTitle ?: ""
                        // adText copies the title set just above, so these two lines must keep
                        // their order.
                        adText = title
                        targetUrl = item?.targetUrl ?: ""
                        dplUrl = item?.dplUrl ?: ""
                        // The picture is the first material's URL, or empty when there are no
                        // materials.
                        picUrl = item?.mats?.firstOrNull()?.url ?: ""
                        videoUrl = item?.videoUrl ?: ""
                        btnText = item?.ext?.get("btnText") ?: ""
                        skipText = item?.ext?.get("skipText") ?: ""
                        // Without a numeric countDown in ext, AdData's default countdown is kept.
                        countDown = item?.ext?.get("countDown")?.toIntOrNull() ?: countDown
                        // Every ad shares the answer's expiry time, which AdData.isAdExpired
                        // reads.
                        expireMilliSeconds = mixAdData.expireTimeMillis
                    }
                }.filter { it.id.isNotEmpty() }.toMutableList()
            }
        }
        // None of the requested placements was in the answer.
        if (mixAdData.posMap.isEmpty()) throw ChannelException(L2.ERROR_RESPONSE_DATA, "no placement:$placementIds", L3.Data.NULL_POS_MAP)
        // Placements exist but every list is empty. One placement with ads is enough to pass, and
        // any empty placements stay in posMap.
        if (mixAdData.posMap.values.all { it.ads.isEmpty() }) throw ChannelException(L2.ERROR_RESPONSE_DATA, "no ads", L3.Data.NULL_ADS_LIST)
        return mixAdData
    }
}
