/*
 * Holds the load flow that the brand ad loaders share, so a subclass supplies only createAd. Both
 * loadAd forms run the private fetch, which builds, sends and parses one online request. The
 * blocking form returns on the caller's thread. The listener form runs on a new thread and answers
 * on the main looper unless the options turn that off.
 */
package com.ixtavio.acs.splash.core.apiimpl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.avast.android.sdk.antivirus.partner.obfuscated.NetRequest
import com.ixtavio.acs.base.ad.api.InitParamsTools
import com.ixtavio.acs.base.ad.api.delegate.NetWorkUtils
import com.ixtavio.acs.base.ad.api.entity.AdEntity
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType
import com.ixtavio.acs.base.ad.api.params.BrandAdReqParams
import com.ixtavio.acs.base.core.api.delegate.InterceptDelegate
import com.ixtavio.acs.base.core.api.delegate.ProtoManager
import com.ixtavio.acs.base.core.api.listener.IBrandAdLoaderListener
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams
import com.ixtavio.acs.base.core.entity.NetResponseInfo
import com.ixtavio.acs.base.core.entity.RequestInfo
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.acs.base.core.parsedata.OnlineAdParseData
import com.ixtavio.acs.base.core.utils.EventReportUtils
import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions
import com.ixtavio.ad.overseas.base.utils.RequestIdUtil
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.cmn.base.delegate.AdDelegate

/**
 * Loads a brand ad for a position from the ad server that the SDK's setting names, through the
 * protocol delegate that [ProtoManager] gives: unless the intercept hook stops the position, its
 * request goes out through the SDK's network hook and [OnlineAdParseData] reads the answer into an
 * [AdEntity] with its picture in the material folder, and [createAd] makes the ad of it. Once the
 * SDK is initialised, each answer (bd-res) and each stop (bd-intercept) is reported.
 */
abstract class BrandLoaderImpl<AD, Param : BrandAdReqParams, A, L : IBrandAdLoaderListener<AD>>(
    protected val context: Context,
    protected val options: BrandAdLoaderOptions?,
) : BrandAdLoaderImpl<AD, Param, A, L> {

    /**
     * Called only with a parsed, non-null entity; the context and options fields are available to
     * it.
     */
    protected abstract fun createAd(adEntity: AdEntity, actionListener: A?): AD

    override fun loadAd(posId: String?, reqParams: Param?, adActionListener: A?): AD? {
        // Only fetch failures are caught and logged here; an exception thrown by createAd reaches
        // the caller.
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
            // Here createAd runs inside the try as well, so any failure turns into onLoadFailed
            // carrying the exception's text.
            val ad = try {
                fetch(posId, reqParams)?.let { createAd(it, adActionListener) }
            } catch (e: Exception) {
                error = e.toString()
                null
            }
            val answer = Runnable {
                // Failures always carry code 1; when no exception occurred, the message names the
                // position, e.g. an intercepted "p1" gives "no ad for p1".
                if (ad != null) fetchADListener?.onLoadSuccess(ad) else fetchADListener?.onLoadFailed(1, error.ifEmpty { "no ad for $posId" })
            }
            // Null options or an unset flag mean a main-thread post; only an explicit false
            // answers on the worker thread.
            if (options?.callbackOnMainThread != false) Handler(Looper.getMainLooper()).post(answer) else answer.run()
        }.start()
    }

    private fun fetch(posId: String?, reqParams: Param?): AdEntity? {
        val delegate = ProtoManager.getInstance().getProtoDelegate(context)
        val url = delegate.getReqAdOnlineHost()
        // These early returns come before any report, so a missing position or host leaves no
        // event.
        if (posId.isNullOrEmpty() || url.isEmpty()) {
            AdLogUtils.e(TAG, "no position ($posId) or no ad server set ($url)")
            return null
        }
        val reported = InitParamsTools.getInitParams() != null
        val posIdInfo = AdDelegate.instance.getPosIdInfoData(posId)
        // A non-null intercept result stops the load before any network work, and its code is
        // reported.
        InterceptDelegate.strategyIntercept(posId, posIdInfo)?.let {
            if (reported) EventReportUtils.reportInterceptError(context, posId, it.code)
            return null
        }
        // The caller's request id wins; otherwise a new 32-character id is made. The chosen id is
        // also stamped on the parsed entity.
        val reqId = reqParams?.reqId ?: RequestIdUtil.newRequestId()
        // prepare runs before getRequestInfo, whose result feeds both the request body and the
        // Route-Data header.
        RequestInfo.prepare(context)
        val requestInfo = RequestInfo.getRequestInfo()
        val body = delegate.prepareReqAdOnlineData(posIdInfo, LoadAdEntityParams(reqId, posIdInfo.timeout.toLong()), requestInfo)
        NetWorkUtils.init(null)
        // Route-Data is sent as an empty value when there is no request info or no route data.
        val headers = mapOf("Content-Type" to "application/x-protobuf", "Route-Data" to (requestInfo?.routeData ?: ""))
        val response = NetWorkUtils.execute(context, NetRequest.Builder().setUrl(url).setMethod("POST").setHeaderMap(headers).setData(body).build())
        // The finally closes the response even when parsing throws; a null response still reaches
        // the parser and is skipped by the close.
        try {
            val ret = RetEntity()
            val entity = OnlineAdParseData(context).parseAdDataOnline(BrandAdLoadType.LOAD_ON_LINE, NetResponseInfo(response), ret, posIdInfo)
            entity?.reqId = reqId
            entity?.chainId = reqParams?.chainId ?: ""
            // The answer event goes out even for a null entity, with the same ret that was handed
            // to the parser.
            if (reported) EventReportUtils.reportBdRes(context, posId, reqId, entity, ret, BrandAdLoadType.LOAD_ON_LINE.name)
            return entity
        } finally {
            response?.close()
        }
    }

    companion object {
        private const val TAG = "OVERSEAS_AD:AD_LOADER: BrandAd: BrandLoaderImpl"
    }
}
