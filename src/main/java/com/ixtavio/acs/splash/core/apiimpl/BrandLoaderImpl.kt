package com.ixtavio.acs.splash.core.apiimpl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.avast.android.sdk.antivirus.partner.obfuscated.DeviceInfoUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.GzipUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.NetRequest
import com.avast.android.sdk.antivirus.partner.obfuscated.PackageUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.StreamUtils
import com.ixtavio.acs.base.ad.api.InitParamsTools
import com.ixtavio.acs.base.ad.api.delegate.NetWorkUtils
import com.ixtavio.acs.base.ad.api.entity.AdEntity
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType
import com.ixtavio.acs.base.ad.api.params.BrandAdReqParams
import com.ixtavio.acs.base.ad.api.utils.SharePrefsUtils
import com.ixtavio.acs.base.core.api.listener.IBrandAdLoaderListener
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.acs.base.core.utils.EventReportUtils
import com.ixtavio.acs.proto.AdInfo
import com.ixtavio.acs.proto.AdListRequest
import com.ixtavio.acs.proto.AdListResponse
import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions
import com.ixtavio.ad.overseas.base.utils.a_2
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import java.io.File
import java.net.HttpURLConnection

/**
 * Loads a brand ad for a position from the ad server that the SDK's setting names: an
 * AdListRequest goes out through the SDK's network hook, the AdListResponse's first ad for the
 * position becomes an [AdEntity] with its picture stored in the cache, and [createAd] makes the ad
 * of it. Once the SDK is initialised, each answer is reported (bd-res).
 */
abstract class BrandLoaderImpl<AD, Param : BrandAdReqParams, A, L : IBrandAdLoaderListener<AD>>(
    protected val context: Context,
    protected val options: BrandAdLoaderOptions?,
) : BrandAdLoaderImpl<AD, Param, A, L> {

    protected abstract fun createAd(adEntity: AdEntity, actionListener: A?): AD

    override fun loadAd(posId: String?, reqParams: Param?, adActionListener: A?): AD? {
        val entity = try {
            fetch(posId, reqParams)
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "load $posId failed", e)
            null
        }
        return entity?.let { createAd(it, adActionListener) }
    }

    override fun loadAd(posId: String?, reqParams: Param?, adActionListener: A?, fetchADListener: L?) {
        Thread {
            var error = ""
            val ad = try {
                fetch(posId, reqParams)?.let { createAd(it, adActionListener) }
            } catch (e: Exception) {
                error = e.toString()
                null
            }
            val answer = Runnable {
                if (ad != null) fetchADListener?.onLoadSuccess(ad) else fetchADListener?.onLoadFailed(1, error.ifEmpty { "no ad for $posId" })
            }
            if (options?.callbackOnMainThread != false) Handler(Looper.getMainLooper()).post(answer) else answer.run()
        }.start()
    }

    private fun fetch(posId: String?, reqParams: Param?): AdEntity? {
        val url = SharePrefsUtils.getAdServerUrl(context)
        if (posId.isNullOrEmpty() || url.isNullOrEmpty()) {
            AdLogUtils.e(TAG, "no position ($posId) or no ad server set ($url)")
            return null
        }
        val init = InitParamsTools.getInitParams()
        val reqId = reqParams?.reqId ?: a_2.b()
        val request = AdListRequest.Builder()
            .posId(posId)
            .requestId(reqId)
            .enterId(reqParams?.enterId)
            .model(DeviceInfoUtils.getModel())
            .osVersion(DeviceInfoUtils.getOsVersion())
            .appVersion(PackageUtils.getAppVersion(context, context.packageName))
            .category(init?.category)
            .channel(init?.channel)
            .systemId(init?.systemId)
            .build()
        NetWorkUtils.init(null)
        val response = NetWorkUtils.execute(context, NetRequest.Builder().setUrl(url).setMethod("POST")
            .setHeaderMap(mapOf("Content-Type" to "application/x-protobuf")).setData(AdListRequest.ADAPTER.encode(request)).build())
            ?: return null
        try {
            val stream = response.inputStream
            if (response.code != HttpURLConnection.HTTP_OK || stream == null) return null
            var data = StreamUtils.readStream(stream)
            if ("gzip".equals(response.headers["Content-Encoding"], true)) data = GzipUtils.decompress(data)
            val answer = AdListResponse.ADAPTER.decode(data)
            if ((answer.code ?: AdListResponse.DEFAULT_CODE) != 0) return null
            val info = answer.adList.firstOrNull { info -> info.adPos.any { it.posId == posId } }
            val entity = info?.let { toEntity(posId, reqId, reqParams?.chainId, it, download(it.picUrls.firstOrNull(), it.adId)) }
            if (InitParamsTools.getInitParams() != null) {
                val ret = RetEntity().apply { setRet(if (entity == null) "1" else "0") }
                EventReportUtils.reportBdRes(context, posId, reqId, entity, ret, BrandAdLoadType.LOAD_ON_LINE.name)
            }
            return entity
        } finally {
            response.close()
        }
    }

    /** The ad's picture, stored in the app's cache for the views; null when it cannot be had. */
    private fun download(url: String?, adId: Long?): String? {
        if (url.isNullOrEmpty()) return null
        val response = NetWorkUtils.execute(context, NetRequest.Builder().setUrl(url).build()) ?: return null
        try {
            val stream = response.inputStream
            if (response.code != HttpURLConnection.HTTP_OK || stream == null) return null
            val file = File(context.cacheDir, "acs_brand_ad/${adId ?: 0}")
            file.parentFile?.mkdirs()
            file.writeBytes(StreamUtils.readStream(stream))
            return file.absolutePath
        } finally {
            response.close()
        }
    }

    private fun toEntity(posId: String, reqId: String, chainId: String?, info: AdInfo, picture: String?): AdEntity = AdEntity.Builder()
        .setPosId(posId)
        .setReqId(reqId)
        .setChainId(chainId ?: "")
        .setAdId(info.adId ?: 0)
        .setPlanId(info.planId ?: 0)
        .setCreativeId(info.creativeId ?: 0)
        .setTypeCode(info.typeCode)
        .setCreativeCode(info.creativeCode)
        .setTitle(info.title)
        .setDesc(info.desc)
        .setTargetUrl(info.targetUrl)
        .setDeeplinkUrl(info.deeplink)
        .setPicUrl(info.picUrls.firstOrNull())
        .setStoreUri(picture)
        .setExposeBeginUrls(info.exposeBeginUrls)
        .setExposeEndUrls(info.exposeEndUrls)
        .setClickUrls(info.clickUrls)
        .setTransparent(info.transparent)
        .setShowTime(info.showTime ?: 0)
        .setSkipText(info.skipText)
        .setOrderType(info.orderType ?: 0)
        .build()

    companion object {
        private const val TAG = "OVERSEAS_AD:AD_LOADER: BrandAd: BrandLoaderImpl"
    }
}
