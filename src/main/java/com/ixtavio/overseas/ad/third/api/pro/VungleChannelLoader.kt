/*
 * Loads Vungle ads for the overseas ad layer. channelInit starts the Vungle SDK, and doRequest
 * picks a loader from the ad style in the ChannelInfo. Each request gets one VungleAdListener,
 * which is attached directly or through a forwarding wrapper for banner and rewarded ads. The
 * listener turns Vungle load results into AdRequestCallback success or failure and wraps the
 * loaded ad in the matching InnerBaseAd. Later impression, click and end events go to that
 * wrapper's adCallback. mInnerBaseAd, vungleBannerView, playError and mLoadEndTime carry state
 * from the load callbacks to the show-time callbacks.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BannerAdSize
import com.vungle.ads.BaseAdListener
import com.vungle.ads.InterstitialAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleAds
import com.vungle.ads.InitializationListener as VungleInitListener
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.api.IRewardCallback
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.api.utils.OvAdInitLogger
import com.ixtavio.overseas.ad.api.utils.OvAdStyleUtil
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.cmn.base.AdRequestContext
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfo
import com.ixtavio.overseas.ad.strategy.api.response.ChannelInfo
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.ChannelInitTypes
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.ixtavio.overseas.ad.third.interapi.OkHttpVersionUtil
import com.ixtavio.overseas.ad.third.interapi.banner.VungleBannerInnerAd
import com.ixtavio.overseas.ad.third.interapi.interstitial.VungleInterstitialInnerAd
import com.ixtavio.overseas.ad.third.interapi.nt.VungleNativeInnerAd
import com.ixtavio.overseas.ad.third.interapi.rewarded.VungleRewardedInnerAd
import com.vungle.ads.BaseAd
import com.vungle.ads.NativeAd
import com.vungle.ads.VungleBannerView
import com.vungle.ads.VungleError

/**
 * Singleton loader; the Vungle channel value passed to the base class identifies which channel
 * this loader serves.
 */
object VungleChannelLoader : ThirdBaseChannelLoader(Channel.VUNGLE.value) {
    override val tag = "VungleChannelLoader"

    /**
     * Every shown path ends in one callback call: an OkHttp failure or an already-initialized SDK
     * answers at once, and otherwise the answer comes asynchronously from the SDK's init listener.
     */
    @Throws(ChannelException::class)
    override fun channelInit(
        initType: ChannelInitTypes.InitType,
        channelAppInfo: ChannelAppInfo?,
        channelReqContext: ChannelReqContext?,
        callback: ChannelInitCallback
    ) {
        // Runs before every other check, so it runs even when init is then refused or skipped.
        verifyGDPR()
        // okhttp 版本不支持时不初始化 Vungle
        if(!OkHttpVersionUtil.isSupported()){
            // An unsupported OkHttp version is reported as an event and sent to the callback as a
            // failure, and the method returns without touching the SDK.
            val errCode = ResponseErr.Show.Vungle.L2.VUNGLE_OKHTTP_VERSION_ERR
            EventReportUtils.reportThirdSdkInitError("vungle", "${errCode.value}" ,"okhttp version not supported,disable init")
            callback.onInitFailed(ChannelException(errCode, "okhttp version not supported,disable init"))
            return
        }
        val isInit = VungleAds.isInitialized()
        // An already-initialized SDK is reported as success at once; no app info is read and no
        // cost time is logged.
        if(isInit){
            OvAdInitLogger.w(tag, "channelInit.alreadyInitialized.")
            callback.onInitSuccess()
            return
        }
        // Falls back to now when there is no request context, so the logged cost time then covers
        // only SDK init; for example, a start of 1000 and onSuccess at 1350 logs 350.
        val startTime = channelReqContext?.startTime ?: System.currentTimeMillis()
        val appInfo = getChannelAppInfo(channelAppInfo)
        // The appId comes from getChannelAppInfo, which is given the passed ChannelAppInfo that
        // may be null; the !! throws if no app context is available.
        VungleAds.init(AppContextProvider.getAppContext()!!, appId = appInfo.appId, object : VungleInitListener {
            override fun onSuccess() {
                if (AdLogUtils.isAdLogOpen()) {
                    OvAdInitLogger.i(tag, "channelInit ==> SDK INIT SUCCESS !!, cost time: ${(System.currentTimeMillis() - startTime)}")
                }
                callback.onInitSuccess()
            }

            override fun onError(vungleError: VungleError) {
                if (AdLogUtils.isAdLogOpen()) {
                    OvAdInitLogger.i(tag,
                        "channelInit ==> SDK INIT FAIL !!, cost time: ${(System.currentTimeMillis() - startTime)}" +
                                "\n" +
                                "VungleError:$vungleError"
                    )
                }
                // Keeps Vungle's own error code and message next to the channel's init error code.
                callback.onInitFailed(ChannelException(ResponseErr.Show.Vungle.L2.VUNGLE_INIT_ERROR, vungleError.code, vungleError.errorMessage))
            }
        })
    }

    /**
     * Style checks run in a fixed order (banner, native, interstitial, rewarded) and the first
     * match wins; if none matches, the request fails at once as an unsupported type.
     */
    override fun doRequest(
        context: Context,
        channelReqContext: ChannelReqContext,
        requestParams: ThirdAdParams,
        adRequestCallback: AdRequestCallback
    ) {
        // A missing posId becomes an empty placement id, which is still passed on to Vungle.
        val placementId = channelReqContext.channelInfo.posId?:""
        // Start of the cost time that getBaseAdInfo and getErrorResult report against
        // mLoadEndTime.
        val requestStartTime = System.currentTimeMillis()
        // One listener per request; it holds this request's callback and parameters for all later
        // Vungle events.
        val vgAdListener = VungleAdListener(placementId, requestParams, channelReqContext.channelInfo, requestStartTime, adRequestCallback)
        if (OvAdStyleUtil.isBannerAd(channelReqContext.channelInfo)) {
            loadBannerAD(context, channelReqContext, placementId, vgAdListener)
            return
        }
        if (OvAdStyleUtil.isNativeAd(channelReqContext.channelInfo)) {
            loadNativeAD(context, placementId, vgAdListener)
            return
        }
        if (OvAdStyleUtil.isInterstitialAd(channelReqContext.channelInfo)) {
            loadInterstitialAD(context, placementId, vgAdListener)
            return
        }
        if (OvAdStyleUtil.isRewardAd(channelReqContext.channelInfo)) {
            loadRewardAD(context, placementId, vgAdListener)
            return
        }
        adRequestCallback.onFailed(ChannelException(ResponseErr.Show.Vungle.L2.VUNGLE_UN_SUPPORT_AD_TYPE))
    }

    private fun loadInterstitialAD(context: Context, placementId: String, vgAdListener: VungleAdListener) {
        val loadOverseasAd = InterstitialAd(context, placementId)
        // The listener is set before load() so that load results reach it.
        loadOverseasAd.adListener = vgAdListener
        loadOverseasAd.load()
    }

    private fun loadNativeAD(context: Context, placementId: String, vgAdListener: VungleAdListener) {
        val loadOverseasAd = NativeAd(context, placementId)
        loadOverseasAd.adListener = vgAdListener
        loadOverseasAd.load()
    }

    /**
     * Unlike the other loaders, this one also hands the view to the listener, because onAdLoaded
     * builds a banner wrapper only when vungleBannerView is set and onAdFailedToLoad releases it.
     */
    private fun loadBannerAD(context: Context, channelReqContext: ChannelReqContext, placementId: String, vgAdListener: VungleAdListener) {
        val adSize = getVungleBannerSize(channelReqContext.channelInfo)
        val loadOverseasAd = VungleBannerView(context, placementId, adSize)
        loadOverseasAd.adListener = VungleBannerAdListener(vgAdListener)
        loadOverseasAd.load()
        // Assigned after load() is called, so it is only visible to callbacks that arrive after
        // this line.
        vgAdListener.vungleBannerView = loadOverseasAd
    }

    /**
     * Small banner styles get BANNER; every other style, including non-banner ones, gets MREC.
     */
    private fun getVungleBannerSize(channelPosInfoData: ChannelInfo): BannerAdSize {
        val adSize: BannerAdSize = if (OvAdStyleUtil.isSmallBannerAd(channelPosInfoData)) {
            BannerAdSize.BANNER
        } else {
            BannerAdSize.MREC
        }
        return adSize
    }

    private fun loadRewardAD(context: Context, placementId: String, vgAdListener: VungleAdListener) {
        val loadOverseasAd = RewardedAd(context, placementId)
        // Rewarded ads go through RewardAdListener; its iRewardCallback is not set here, so reward
        // and play-failure notices are dropped until someone sets it.
        loadOverseasAd.adListener = RewardAdListener(vgAdListener)
        loadOverseasAd.load()
    }

    /**
     * 三方 bannerListener，将回调转发给 VungleAdListener
     */
    class VungleBannerAdListener(private val vungleAdListenerImpl: VungleAdListener) : BannerAdListener {
        override fun onAdClicked(baseAd: BaseAd) {
            vungleAdListenerImpl.onAdClicked(baseAd)
        }

        override fun onAdEnd(baseAd: BaseAd) {
            vungleAdListenerImpl.onAdEnd(baseAd)
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            vungleAdListenerImpl.onAdFailedToLoad(baseAd, adError)
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            vungleAdListenerImpl.onAdFailedToPlay(baseAd, adError)
        }

        override fun onAdImpression(baseAd: BaseAd) {
            vungleAdListenerImpl.onAdImpression(baseAd)
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            vungleAdListenerImpl.onAdLeftApplication(baseAd)
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            vungleAdListenerImpl.onAdLoaded(baseAd)
        }

        override fun onAdStart(baseAd: BaseAd) {
            vungleAdListenerImpl.onAdStart(baseAd)
        }
    }

    /**
     * Forwards the common callbacks to VungleAdListener and adds the reward and play-failure
     * notices for iRewardCallback.
     */
    class RewardAdListener(private val vungleAdListenerImpl: VungleAdListener) : RewardedAdListener {
        /**
         * While null, onAdRewarded and onAdFailedToPlay only log or forward, and nothing reaches
         * the reward caller.
         */
        var iRewardCallback: IRewardCallback? = null
        override fun onAdClicked(baseAd: BaseAd) {
            vungleAdListenerImpl.onAdClicked(baseAd)
        }

        override fun onAdEnd(baseAd: BaseAd) {
            vungleAdListenerImpl.onAdEnd(baseAd)
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            vungleAdListenerImpl.onAdFailedToLoad(baseAd, adError)
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            // The forward must come first: it fills playError, which the next lines read.
            vungleAdListenerImpl.onAdFailedToPlay(baseAd, adError)
            var result: AdRequestContext? = vungleAdListenerImpl.playError
            // Falls back to loadError when no play error was stored, and to an empty message when
            // neither is set.
            if (result == null) {
                result = vungleAdListenerImpl.loadError
            }
            iRewardCallback?.onFailed(result?.errMsg?:"")
        }

        override fun onAdImpression(baseAd: BaseAd) {
            vungleAdListenerImpl.onAdImpression(baseAd)
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            vungleAdListenerImpl.onAdLeftApplication(baseAd)
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            vungleAdListenerImpl.onAdLoaded(baseAd)
        }

        override fun onAdRewarded(baseAd: BaseAd) {
            // The reward notice is sent only to iRewardCallback and is not forwarded to
            // VungleAdListener.
            iRewardCallback?.onReward()
            OverseasAdLoaderLogger.d(tag, "RewardAdListener onAdRewarded >> ${vungleAdListenerImpl.getBaseAdInfo(baseAd)}")
        }

        override fun onAdStart(baseAd: BaseAd) {
            vungleAdListenerImpl.onAdStart(baseAd)
        }
    }

    /**
     * Request-scoped listener: load callbacks answer adRequestCallback, and show-time callbacks
     * act on the wrapper stored in mInnerBaseAd.
     */
    class VungleAdListener(
        private val mPlacementId: String,
        private val thirdAdParams: ThirdAdParams,
        private val channelPosInfoData: ChannelInfo,
        private val requestStartTime: Long,
        private val adRequestCallback: AdRequestCallback
    ) : BaseAdListener {

        private val listenerTag = "VungleAdListener "
        /**
         * Set only on a successful load; while null, impression, click and end events are only
         * logged.
         */
        var mInnerBaseAd: InnerBaseAd? = null
        var vungleBannerView: VungleBannerView? = null
        var loadError: AdRequestContext? = null
        /**
         * Filled by onAdFailedToPlay and read by RewardAdListener to build its failure message.
         */
        var playError: AdRequestContext? = null

        /**
         * Records the load end time first so that cost times use it. Then it checks the actual
         * Vungle ad class against the requested style, and a mismatch fails the request as a wrong
         * format.
         */
        override fun onAdLoaded(baseAd: BaseAd) {
            mLoadEndTime = System.currentTimeMillis()
            val posType = channelPosInfoData.posType
            val posStyle = channelPosInfoData.posStyle
            // A banner whose view is still null falls through to the remaining style checks, and
            // it ends in onAdLoadTypeErr if none of them match.
            if(OvAdStyleUtil.isBannerAd(channelPosInfoData) && vungleBannerView!=null){
                val mAd = VungleBannerInnerAd(baseAd, vungleBannerView!!, thirdAdParams, posType, posStyle)
                mInnerBaseAd = mAd
                onVungleAdSuccess(mAd)
            }else if(OvAdStyleUtil.isNativeAd(channelPosInfoData)){
                if(baseAd is NativeAd){
                    val mAd = VungleNativeInnerAd(baseAd, thirdAdParams, posType, posStyle)
                    mInnerBaseAd = mAd
                    onVungleAdSuccess(mAd)
                }else{
                    onAdLoadTypeErr(baseAd)
                }
            }else if(OvAdStyleUtil.isInterstitialAd(channelPosInfoData)){
                if(baseAd is InterstitialAd){
                    val mAd = VungleInterstitialInnerAd(baseAd, thirdAdParams, posType, posStyle)
                    mInnerBaseAd = mAd
                    onVungleAdSuccess(mAd)
                }else{
                    onAdLoadTypeErr(baseAd)
                }
            }else if(OvAdStyleUtil.isRewardAd(channelPosInfoData)){
                if(baseAd is RewardedAd){
                    val mAd = VungleRewardedInnerAd(baseAd, thirdAdParams, posType, posStyle)
                    mInnerBaseAd = mAd
                    onVungleAdSuccess(mAd)
                }else{
                    onAdLoadTypeErr(baseAd)
                }
            }else{
                onAdLoadTypeErr(baseAd)
            }
            // Logged after the branches, so on the error paths the logged ovAd is whatever
            // mInnerBaseAd already held.
            OverseasAdLoaderLogger.d(tag, "$listenerTag onAdLoaded >>${getBaseAdInfo(baseAd)}" +
                    "\n" + "ovAd:$mInnerBaseAd")
        }

        private fun onAdLoadTypeErr(baseAd: BaseAd) {
            val exception = ChannelException(ResponseErr.Show.Vungle.L2.VUNGLE_LOAD_AD_FORMAT_WRONG)
            adRequestCallback.onFailed(exception)
            OverseasAdLoaderLogger.e(tag, "$listenerTag onAdLoaded " +
                    "onAdLoadTypeErr!! >> baseAd:${getBaseAdInfo(baseAd)}" +
                    "  \n$exception")
        }

        /**
         * Reports success first, then stores the wrapper; onAdLoaded has already stored the same
         * wrapper just before this call.
         */
        private fun onVungleAdSuccess(innerBaseAd: InnerBaseAd) {
            adRequestCallback.onSuccess(innerBaseAd)
            mInnerBaseAd = innerBaseAd
        }

        /**
         * Load failure: the Vungle code is passed on as the channel's sub-code, and only a banner
         * request has a view to finish here.
         */
        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            mLoadEndTime = System.currentTimeMillis()
            val errCode = adError.code
            // For example, code 10 with message "x" gives "exceptionCode: 10 err:x".
            val exceptionStr = "exceptionCode: ${errCode} err:${adError.localizedMessage}"
            val copError = ChannelException(ResponseErr.Show.Vungle.L2.VUNGLE_CALLBACK_FAIL, errCode, exceptionStr)
            adRequestCallback.onFailed(copError)
            // 如果是onAdFailedToLoad,需要释放vungle的资源
            vungleBannerView?.finishAd()
            OverseasAdLoaderLogger.e(tag,"$listenerTag onAdFailedToLoad >> $copError")

        }

        /**
         * Play failures do not call adRequestCallback; the result is only stored in playError for
         * RewardAdListener to read.
         */
        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            val errCode = adError.code
            val errMsg = "exceptionCode: $errCode" +
                    "  err:${adError.localizedMessage}"
            // getErrorResult prefixes the message with "Vungle ad failed to load: " and stamps it
            // with the current load cost time.
            playError = getErrorResult(errCode, errMsg)
            OverseasAdLoaderLogger.d(tag,"$listenerTag onAdFailedToPlay >>${getBaseAdInfo(baseAd)}")
        }

        /**
         * The exposure event is recorded before the caller's onAdExpose. A throwing adCallback is
         * caught and logged so that the exception does not escape into the SDK callback.
         */
        override fun onAdImpression(baseAd: BaseAd) {
            OverseasAdLoaderLogger.d(tag, "$listenerTag onAdImpression >>${getBaseAdInfo(baseAd)}")
            // 上报展现
            val innerBaseAd =  mInnerBaseAd
            if(innerBaseAd != null){
                EventReportUtils.recordAdExpEvent(innerBaseAd)

                innerBaseAd.also {
                    try {
                        it.adCallback.onAdExpose()
                    } catch (e: Exception) {
                        AdLogUtils.e(tag, e)
                    }
                }
            }
        }

        override fun onAdStart(baseAd: BaseAd) {
            OverseasAdLoaderLogger.d(tag, "$listenerTag onAdStart >>${getBaseAdInfo(baseAd)}")
        }

        /**
         * Close is sent before dismissed, and because the catch sits inside, destroy() still runs
         * when either callback throws.
         */
        override fun onAdEnd(baseAd: BaseAd) {
            OverseasAdLoaderLogger.d(tag, "$listenerTag onAdEnd >>${getBaseAdInfo(baseAd)}")
            val innerBaseAd =  mInnerBaseAd
            if(innerBaseAd != null){
                innerBaseAd.also {
                    try {
                        it.adCallback.onAdClose()
                        it.adCallback.onAdDismissed()
                    } catch (e: Exception) {
                        AdLogUtils.e(tag, e)
                    }
                }
                innerBaseAd.destroy()
            }
        }

        /**
         * The click is reported through onThirdAdClicked before the caller's onAdClick runs.
         */
        override fun onAdClicked(baseAd: BaseAd) {
            OverseasAdLoaderLogger.d(tag, "$listenerTag onAdClicked >>${getBaseAdInfo(baseAd)}")
            val innerBaseAd =  mInnerBaseAd
            if(innerBaseAd != null){
                // 上报点击
                onThirdAdClicked(innerBaseAd)
                innerBaseAd.also {
                    try {
                        it.adCallback.onAdClick()
                    } catch (e: Exception) {
                        AdLogUtils.e(tag, e)
                    }
                }
            }
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            OverseasAdLoaderLogger.d(tag, "$listenerTag onAdLeftApplication >>${getBaseAdInfo(baseAd)}")
        }

        /**
         * Stays at -1 until a load callback arrives; with a start of 5000, a cost time read
         * earlier comes out as -5001.
         */
        var mLoadEndTime: Long = -1L
        private val adLoadEndTime: Long
            get() = mLoadEndTime

        /**
         * Returns from inside the also block; a null baseAd prints null creative and event ids
         * instead of failing.
         */
        fun getBaseAdInfo(baseAd: BaseAd?): String {
            StringBuilder().also {
                it.append("adPosId: ${thirdAdParams.posId} ")
                it.append("\nposType and posStyle:${OvAdStyleUtil.getPosTypeAndStyleName(channelPosInfoData)} ")
                it.append("\nplacementId:${mPlacementId} ")
                it.append("\ncostTime:${adLoadEndTime - requestStartTime}")
                it.append("\nbaseAd:$baseAd ")
                it.append("\nbaseAd: creativeId=${baseAd?.creativeId}   eventId=${baseAd?.eventId}")
                return it.toString()
            }
        }

        /**
         * Builds the failure record that RewardAdListener passes on. With a start of 1000 and
         * mLoadEndTime 1800, costTime is 800.
         */
        private fun getErrorResult(errCode: Int, msg: String): AdRequestContext {
            val result = AdRequestContext(errCode, "Vungle ad failed to load: $msg")
            result.chainId = thirdAdParams.chainId
            result.channelType = 6
            result.posId = thirdAdParams.posId
            result.placementId = channelPosInfoData.posId
            result.channelPosInfo = channelPosInfoData
            result.costTime = (adLoadEndTime - requestStartTime)
            return result
        }

    }


    /**
     * Called for Vungle clicks that have a wrapper; a null wrapper is logged as an error and
     * nothing is reported.
     */
    fun onThirdAdClicked(innerBaseAd: InnerBaseAd?) {
        if (innerBaseAd == null) {
            OvAdInitLogger.e(tag, "onThirdAdClicked param err!! ")
            return
        }
        val info = "onThirdAdClicked ====> \n posId:${innerBaseAd.posId}\n" +
                " reqId:${innerBaseAd.reqId}\n" +
                " mediaReqId:${innerBaseAd.mediaReqId}\n" +
                " chainId:${innerBaseAd.chainId}\n "
        OvAdInitLogger.i(tag, info)
        // 点击上报
        EventReportUtils.reportClick(innerBaseAd)
    }
}
