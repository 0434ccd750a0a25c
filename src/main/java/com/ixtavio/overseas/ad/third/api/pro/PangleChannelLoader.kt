/*
 * Initializes the Pangle SDK and loads app-open ads for the PANGLE channel. channelInit builds a
 * PAGConfig from the resolved channel app info, the package name and the ad-log switch. It adds
 * the round logo as the app icon only when that id resolves to a drawable, then passes PAGSdk.init
 * a PangleInitCallback that carries the start time. doRequest serves only app-open placements and
 * fails any other type at once. A loaded ad is wrapped for the request callback, and a load error
 * becomes a ChannelException carrying Pangle's code and message.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.AdImageUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.OvAdStyleUtil
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfo
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.ChannelInitTypes
import com.ixtavio.overseas.ad.third.interapi.appopen.AppOpenAdWrapper

object PangleChannelLoader : ThirdBaseChannelLoader(Channel.PANGLE.value) {

    override val tag = "PangleChannelLoader"

    @Throws(ChannelException::class)
    override fun channelInit(initType: ChannelInitTypes.InitType, channelAppInfo: ChannelAppInfo?, channelReqContext: ChannelReqContext?, callback: ChannelInitCallback) {

        // Without a request context the clock starts here, so the time handed to the init callback
        // is measured from this call.
        val startInitTime = channelReqContext?.startTime ?: System.currentTimeMillis()
        //app icon
        val resId = AppManager.getInstance().roundLogo ?: 0
        val isDrawable = AdImageUtils.isDrawableResource(AppContextProvider.getContext(), resId)
        OverseasAdLoaderLogger.d(tag, " pangle sdk. app icon>>$isDrawable  -->  $resId")
        // The resolved info shadows the nullable parameter, so appId comes from getChannelAppInfo
        // and not from the raw argument.
        val channelAppInfo = getChannelAppInfo(channelAppInfo)
        val appId = channelAppInfo.appId
        OverseasAdLoaderLogger.d(tag, "PangleChannel init appid = $appId")
        val config = PAGConfig.Builder().appId(appId).setPackageName(AppContextProvider.getContext()!!.packageName).debugLog(AdLogUtils.isAdLogOpen()).run {
            if (isDrawable) appIcon(resId)
            build()
        }
        // Requires the app context to be set; the non-null assertion throws otherwise. Init
        // completion is reported through PangleInitCallback, not by this method's return.
        PAGSdk.init(AppContextProvider.getContext()!!, config, PangleInitCallback(startInitTime, callback))
    }

    override fun doRequest(context: Context, channelReqContext: ChannelReqContext, requestParams: ThirdAdParams, adRequestCallback: AdRequestCallback) {

        val adRequest = PAGAppOpenRequest()
        val channelReq = channelReqContext.channelInfo
        if (OvAdStyleUtil.isAppOpenAd(channelReq)) {
            loadAppOpenAD(channelReqContext, adRequest, adRequestCallback)
        } else {
            // Non-app-open placements fail synchronously, before any SDK call.
            adRequestCallback.onFailed(ChannelException(ResponseErr.Show.Pangle.L2.PANGLE_UN_SUPPORT_AD_TYPE))
        }
    }

    private fun loadAppOpenAD(channelReqContext: ChannelReqContext, adRequest: PAGAppOpenRequest, adRequestCallback: AdRequestCallback) {
        // A null posId is sent as an empty string rather than skipping the load.
        PAGAppOpenAd.loadAd(channelReqContext.channelInfo.posId ?: "", adRequest, object : PAGAppOpenAdLoadListener {
            override fun onError(errorCode: Int, errorMsg: String) {
                OverseasAdLoaderLogger.e(tag, "errorCode = $errorCode errorMsg = $errorMsg")
                adRequestCallback.onFailed(ChannelException(ResponseErr.Show.Pangle.L2.PANGLE_CALLBACK_FAIL, errorCode, errorMsg))
            }

            override fun onAdLoaded(ad: PAGAppOpenAd) {
                // The price extra is read only for the log line.
                val price = ad.getExtraInfo("price")
                OverseasAdLoaderLogger.d(tag, "PAGAppOpenAdLoadListener onAdLoaded $ad  pangle price：$price")
                // The listener itself (this) is handed to the wrapper along with the ad.
                adRequestCallback.onSuccess(AppOpenAdWrapper(ad, this))
            }
        })
    }

}
