/*
 * Connects the AppLovin MAX SDK to the channel loader framework. channelInit sets up the shared
 * SDK instance and reports readiness. doRequest picks a native, banner/MREC, interstitial or
 * rewarded load path from the placement's style. Each path creates a MAX ad object, attaches one
 * of the nested listeners and starts loading. The listener then reports a wrapped ad or a
 * ChannelException to the AdRequestCallback, and later forwards exposure, click, close and error
 * events to the wrapper's adCallback. The sdk and appContext fields are set by channelInit and
 * read by every load path and listener, so channelInit must run before doRequest.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.applovin.sdk.AppLovinSdkUtils
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.api.utils.OvAdInitLogger
import com.ixtavio.overseas.ad.api.utils.OvAdStyleUtil
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.cmn.base.delegate.FrequencyDelegate as AdExpTimeRecorder
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfo
import com.ixtavio.overseas.ad.strategy.api.response.ChannelInfo
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.ChannelInitTypes
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.ixtavio.overseas.ad.third.interapi.banner.MaxBanner
import com.ixtavio.overseas.ad.third.interapi.loader.ThirdRevenueListeners
import com.ixtavio.overseas.ad.third.interapi.nt.MaxNative
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *  AppLovin channel loader
 */
internal object AppLovinChannelLoader : ThirdBaseChannelLoader(Channel.APPLOVIN.value) {
    /**
     * Log tag shared by this object and all nested listeners; the overridden tag property also
     * returns it.
     */
    private const val TAG = "AppLovinChannelLoader"
    override val tag: String
        get() = TAG

    /**
     * SDK instance set in channelInit and passed to every MAX ad constructor in doRequest; it
     * stays null until channelInit has run.
     */
    private var sdk: AppLovinSdk? = null
    /**
     * Application context captured in channelInit. The listeners pass it to the exposure-time
     * recorder, and the banner path uses it for dp-to-px conversion.
     */
    private var appContext: Context? = null
    /**
     * Ensures onInitSuccess fires at most once, even though both the SDK completion and the
     * 3-second fallback call callbackSuccess; nothing in this object ever resets it.
     */
    private val initSuccess = AtomicBoolean(false)

    /**
     * Atomically flips initSuccess from false to true, and only the caller that wins the flip
     * invokes onInitSuccess. Whichever of the SDK completion or the timeout comes first reports
     * success, and the other is ignored. A later channelInit on this object never reports success
     * again, because the flag stays true.
     */
    private fun callbackSuccess(callback: ChannelInitCallback) {
        if (initSuccess.compareAndSet(false, true)) {
            callback.onInitSuccess()
        }
    }

    /**
     * Logs request identifiers from the context together with the MAX error code, message,
     * waterfall and mediated-network details, but only when ad logging is on. The listeners pass
     * the ad unit id as msg.
     */
    private fun logAdLoadFail(
        channelReqContext: ChannelReqContext,
        msg: String,
        loadAdError: MaxError,
    ) {
        if (AdLogUtils.isAdLogOpen()) {
            val posType = ChannelPlacement.PosType.fromValue(channelReqContext.channelInfo.posType)
            val posStyle =
                ChannelPlacement.PosStyle.fromValue(channelReqContext.channelInfo.posStyle)
            val reqId = channelReqContext.requestAdParams.reqId
            val chainId = channelReqContext.requestAdParams.chainId
            // A failed load may carry no waterfall, so its name and network responses are read
            // with safe calls and are logged as null.
            val waterfallName = loadAdError.waterfall?.name
            val dpCode = loadAdError.mediatedNetworkErrorCode
            val dspMsg = loadAdError.mediatedNetworkErrorMessage
            val waterFallResp = loadAdError.waterfall?.networkResponses
            val posId = channelReqContext.posIdInfoData.posId
            val requestType = channelReqContext.requestAdParams.adRequestType
            val code = loadAdError.code
            val errMsg = loadAdError.message
            OverseasAdLoaderLogger.w(
                TAG,
                "loadAd ====> posId:$posId \n" +
                        "     posType: $posType \n" +
                        "     posStyle:$posStyle \n" +
                        "     reqId:$reqId chaiId:$chainId\n" +
                        "     adRequestType:$requestType\n" +
                        "onAdFailedToLoad:\n" +
                        "     msg:$msg\n" +
                        "     errCode:$code\n" +
                        "     errMSg:$errMsg\n" +
                        "     waterfall name:$waterfallName\n" +
                        "     waterfall networkResponses:$waterFallResp\n" +
                        "     mediatedNetworkErrorCode:$dpCode\n" +
                        "     mediatedNetworkErrorMessage:$dspMsg"

            )
        }
    }

    /**
     * Logs the loaded ad's network, dsp, placement and waterfall when ad logging is on. The
     * mediationAdapterRecord assignment sits inside that logging branch, so with logging off the
     * context's record is left unchanged.
     */
    private fun logAdLoadSuccess(
        channelReqContext: ChannelReqContext,
        ad: MaxAd,
    ) {
        if (AdLogUtils.isAdLogOpen()) {
            val posType = ChannelPlacement.PosType.fromValue(channelReqContext.channelInfo.posType)
            val posStyle =
                ChannelPlacement.PosStyle.fromValue(channelReqContext.channelInfo.posStyle)
            val reqId = channelReqContext.requestAdParams.reqId
            val chainId = channelReqContext.requestAdParams.chainId
            val networkName = ad.networkName
            val dspName = ad.dspName
            val networkUnitId = ad.networkPlacement
            /**
             * record the mediated network name of the loaded ad
             */
            channelReqContext.mediationAdapterRecord = networkName
            val waterfall = ad.waterfall
            val wtName = waterfall.name
            val waterFallResp = waterfall.networkResponses
            val posId = channelReqContext.posIdInfoData.posId
            // Logs the concrete class of the MaxAd implementation, not a format name.
            val adType = ad.javaClass.name
            val requestType = channelReqContext.requestAdParams.adRequestType
            OverseasAdLoaderLogger.i(
                TAG,
                "loadAd ====> posId:$posId \n" +
                        "     posType: $posType \n" +
                        "     posStyle:$posStyle \n" +
                        "     reqId:$reqId chaiId:$chainId\n" +
                        "     adRequestType:$requestType\n" +
                        "onAdToLoadSuccess:\n" +
                        "     ad type  :$adType\n" +
                        "     networkName  :$networkName , dspName: $dspName, networkPlacement:$networkUnitId,\n" +
                        "     waterfall name:$wtName\n" +
                        "     waterfall networkResponses:$waterFallResp\n" +
                        "     ad:$ad"
            )
        }
    }

    /**
     * Initializes AppLovin with the sdk key from getChannelAppInfo, MAX as the mediation provider,
     * muted audio and, when ad logging is on, verbose logging. Success is reported through
     * callbackSuccess, either from the SDK's initialize completion or after a 3-second delay,
     * whichever comes first. This method never reports an init failure itself.
     */
    @Throws(ChannelException::class)
    override fun channelInit(
        initType: ChannelInitTypes.InitType,
        channelAppInfo: ChannelAppInfo?,
        channelReqContext: ChannelReqContext?,
        callback: ChannelInitCallback,
    ) {
        // Measures cost from the request's start when a context is given. Example: a request that
        // started at 1000 ms and completes at 1450 ms logs a cost of 450.
        val initStartTime = if (channelReqContext != null) {
            channelReqContext.startTime
        } else {
            System.currentTimeMillis()
        }
        // Keeps the application context rather than any caller's context; if the provider returns
        // null, that null is passed on to the builder and to getInstance as it is.
        appContext = AppContextProvider.getContext()?.applicationContext
        // Only the builder is prepared here; it is built when initialize is called below.
        val appLovinInitCfg = AppLovinSdkInitializationConfiguration
            .builder(getChannelAppInfo(channelAppInfo).sdkKey, appContext)
            .setMediationProvider(AppLovinMediationProvider.MAX)

        // Get the SDK instance
        sdk = AppLovinSdk.getInstance(appContext)

        // Mute the SDK
        val appLovinSettings = sdk!!.settings
        // The sdk settings are changed before initialize is called.
        appLovinSettings.setMuted(true)

        // Enable verbose logging for debugging integration
        if (AdLogUtils.isAdLogOpen()) {
            sdk!!.settings.setVerboseLogging(true)
        }

        // Initialize SDK
        sdk!!.initialize(appLovinInitCfg.build()) { sdkConfiguration ->
            callbackSuccess(callback)

            if (AdLogUtils.isAdLogOpen()) {
                OvAdInitLogger.i(
                    TAG,
                    "channelInit ==> SDK INIT SUCCESS !!, cost time: ${System.currentTimeMillis() - initStartTime}" +
                            "\nappLovinSdkConfiguration:$sdkConfiguration"
                )
            }
        }

        // report init success if the SDK has not called back within 3 seconds
        CoroutineScope(Dispatchers.Default).launch {
            // Fallback: after 3000 ms the channel is treated as initialized even if the SDK
            // completion has not arrived; if it already arrived, callbackSuccess does nothing. The
            // new Default-dispatcher scope is not tied to any lifecycle, so this path invokes the
            // callback on a background thread.
            delay(3000)
            if (AdLogUtils.isAdLogOpen()) {
                OvAdInitLogger.w(
                    TAG,
                    "channelInit ==> SDK NO CALLBACK IN 3 SECONDS !!, cost time: ${System.currentTimeMillis() - initStartTime}"
                )
            }
            callbackSuccess(callback)
        }
    }

    /**
     * Checks the placement style in the order native, banner, interstitial, rewarded, and the
     * first match wins. Each path stores reqTime on its listener, binds the listener and a revenue
     * listener, then calls loadAd. Results arrive later through the listener, not through this
     * call. A style that matches none fails the request at once.
     */
    override fun doRequest(
        context: Context,
        channelReqContext: ChannelReqContext,
        requestParams: ThirdAdParams,
        adRequestCallback: AdRequestCallback,
    ) {
        val channelPosInfo = channelReqContext.channelInfo
        val posId = requestParams.posId
        val reqTime = System.currentTimeMillis()
        /**
         * do request
         */
        if (OvAdStyleUtil.isNativeAd(channelPosInfo)) {
            // UnitId
            val nativeAdUnitId = channelPosInfo.placementId

            // Create a native ad loader
            val nativeAdLoader = MaxNativeAdLoader(nativeAdUnitId, sdk, context)

            // Set options on ad choices icon location
            nativeAdLoader.setLocalExtraParameter(
                "admob_ad_choices_placement", 0
            )

            // Create an ad listener to render ad to view
            val nativeAdListener = ApplovinNativeAdListener(
                channelReqContext,
                requestParams,
                adRequestCallback,
                nativeAdLoader
            )
            // The native listener also serves as the revenue listener, so revenue goes to its
            // onAdRevenuePaid instead of to the posId revenue listener that the other formats use.
            nativeAdListener.requestStartTime = reqTime

            // Set the native ad listeners
            nativeAdLoader.setNativeAdListener(nativeAdListener)
            // Revenue callbacks
            nativeAdLoader.setRevenueListener(nativeAdListener)
            // Load the ad
            nativeAdLoader.loadAd()

        } else if (OvAdStyleUtil.isBannerAd(channelPosInfo)) {

            // HORIZONTAL_SMALL gets a standard banner, full width and 50 dp high; every other
            // banner style gets an MREC fixed at 300 by 250 dp. Example: at density 2.0 the small
            // banner is MATCH_PARENT by 100 px, and the MREC is 600 by 500 px.
            val adView =
                if (ChannelPlacement.PosStyle.fromValue(channelPosInfo.posStyle) == ChannelPlacement.PosStyle.HORIZONTAL_SMALL) {
                    //320X50
                    val bannerAdUnitId = channelPosInfo.placementId
                    val maxAdView = MaxAdView(bannerAdUnitId, sdk, context)
                    /**
                     * set the  layout params
                     */
                    val width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Banner height
                    val heightDp = 50
                    // Height is converted with the application context; the MREC branch below
                    // converts its width with the request context and its height with the
                    // application context.
                    val heightPx = AppLovinSdkUtils.dpToPx(appContext, heightDp)
                    maxAdView.layoutParams = FrameLayout.LayoutParams(width, heightPx)
                    maxAdView
                } else {
                    //300X250
                    val bannerAdUnitId = channelPosInfo.placementId
                    val maxAdView =
                        MaxAdView(bannerAdUnitId, MaxAdFormat.MREC, sdk, context)
                    /**
                     * set the  layout params
                     */
                    val width = AppLovinSdkUtils.dpToPx(context, 300)
                    // Banner height
                    val heightPx = AppLovinSdkUtils.dpToPx(appContext, 250)
                    maxAdView.layoutParams = FrameLayout.LayoutParams(width, heightPx)
                    maxAdView
                }

            // The listener holds the view so it can wrap it in MaxBanner on load or destroy it on
            // failure.
            val isBannerListener = ApplovinBannerAdListener(
                channelReqContext,
                posId,
                adView,
                channelPosInfo,
                requestParams,
                adRequestCallback
            )
            isBannerListener.requestTime = reqTime

            adView.setListener(isBannerListener)
            adView.setLocalExtraParameter("admob_ad_choices_placement", 0)
            adView.setRevenueListener(ThirdRevenueListeners.PosIdRevenueListener(posId))

            // The extra parameter is set before stopAutoRefresh. With auto refresh stopped, the
            // view loads when loadAd is called rather than on its own timer.
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            adView.stopAutoRefresh()

            adView.loadAd()


        } else if (OvAdStyleUtil.isInterstitialAd(channelPosInfo)) {
            // A new interstitial object is created per request; its listener holds it so it can
            // wrap it on load or destroy it on failure.
            val appLovinInterstitialAd = MaxInterstitialAd(
                channelPosInfo.placementId,
                sdk,
                context
            )

            val interListener = ApplovinInterstitialAdListener(
                channelReqContext,
                posId,
                appLovinInterstitialAd,
                channelPosInfo,
                requestParams,
                adRequestCallback
            )
            interListener.setRequestTime(reqTime)
            appLovinInterstitialAd.setListener(interListener)
            appLovinInterstitialAd.setRevenueListener(ThirdRevenueListeners.PosIdRevenueListener(posId))
            appLovinInterstitialAd.loadAd()
        } else if (OvAdStyleUtil.isRewardAd(channelPosInfo)) {

            // getInstance is the SDK's per-ad-unit accessor, so requests for one placement id
            // share the same MaxRewardedAd. Each setListener call then replaces the listener
            // attached before it. The !! asserts that a non-null instance came back.
            val rewardedAd = MaxRewardedAd.getInstance(
                channelPosInfo.placementId,
                sdk,
                context
            )!!

            val rewardListener = ApplovinRewardedAdListener(
                channelReqContext,
                posId,
                rewardedAd,
                channelPosInfo,
                requestParams,
                adRequestCallback
            )
            rewardListener.requestTime = reqTime

            rewardedAd.setListener(rewardListener)
            rewardedAd.setRevenueListener(ThirdRevenueListeners.PosIdRevenueListener(posId))
            rewardedAd.loadAd()
        } else {
            // No format matched: the request fails synchronously with the unsupported-type code,
            // before any SDK object is created.
            val errorCode = ResponseErr.Show.Applovin.L2.APPLOVIN_UN_SUPPORT_AD_TYPE
            adRequestCallback.onFailed(ChannelException(errorCode))
            OverseasAdLoaderLogger.e(
                TAG,
                "load Max ad fail: no creative found!!!  thirdParam:$requestParams channelPosInfoData:$channelPosInfo"
            )
        }

    }

    /**
     * interstitialAd listener
     */
    private class ApplovinInterstitialAdListener(
        private val channelReqContext: ChannelReqContext,
        private val posId: String,
        private val maxInterstitialAd: MaxInterstitialAd,
        private val channelPosInfoData: ChannelInfo,
        private val thirdAdParams: ThirdAdParams,
        private val adRequestCallback: AdRequestCallback,
    ) : MaxAdListener {
        private var requestStartTime = 0L
        /**
         * Stays null until onAdLoaded. Display, click and close events that arrive earlier reach
         * no adCallback, because every forward uses a safe call.
         */
        private var innerBaseAd: InnerBaseAd? = null
        private val posType = channelPosInfoData.posType
        private val posStyle = channelPosInfoData.posStyle
        private val placementId = channelPosInfoData.placementId

        fun setRequestTime(requestTime: Long) {
            requestStartTime = requestTime
        }

        /**
         * Reports the click for the wrapped ad first, then notifies its adCallback.
         */
        override fun onAdClicked(maxAd: MaxAd) {
            OverseasAdLoaderLogger.d(
                TAG,
                "Applovin InterstitialAd onAdClicked >>>  posId: $posId  maxAd>>$maxAd"
            )
            EventReportUtils.reportClick(innerBaseAd)

            innerBaseAd?.adCallback?.onAdClick()

        }

        /**
         * A display failure reaches the caller as onAdError with MAX's code and message; the
         * wrapper is not destroyed here.
         */
        override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
            OverseasAdLoaderLogger.d(
                TAG,
                "Applovin InterstitialAd onAdDisplayFailed >>>  posId: $posId  maxError>>$maxError"
            )
            innerBaseAd?.adCallback?.onAdError(maxError.code, maxError.message)
        }

        /**
         * On exposure, the event report runs first, then the exposure time is recorded for the
         * wrapper's posId using the shared appContext, and finally onAdExpose is sent.
         */
        override fun onAdDisplayed(maxAd: MaxAd) {
            OverseasAdLoaderLogger.d(
                TAG,
                "Applovin InterstitialAd onAdDisplayed >>>  posId: $posId  maxAd>>$maxAd"
            )
            EventReportUtils.recordAdExpEvent(innerBaseAd)
            AdExpTimeRecorder.recordAdExpTime(appContext, innerBaseAd?.posId)
            innerBaseAd?.adCallback?.onAdExpose()
        }

        /**
         * destroy runs on the wrapper before its adCallback receives onAdClose.
         */
        override fun onAdHidden(maxAd: MaxAd) {

            OverseasAdLoaderLogger.d(
                TAG,
                "Applovin InterstitialAd onAdHidden >>>  posId: $posId  maxAd>>$maxAd"
            )
            innerBaseAd?.destroy()
            innerBaseAd?.adCallback?.onAdClose()
        }

        /**
         * Wraps MAX's code and message under APPLOVIN_ERROR and reports it. The interstitial is
         * then destroyed, because no wrapper was created to own it.
         */
        override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
            val err = ChannelException(
                ResponseErr.Show.Applovin.L2.APPLOVIN_ERROR,
                maxError.code,
                maxError.message
            )
            adRequestCallback.onFailed(err)
            maxInterstitialAd.destroy()
            logAdLoadFail(channelReqContext, adUnitId, maxError)
        }

        /**
         * Wraps the loaded interstitial with the placement's posType and posStyle. The wrapper,
         * not the MaxAd, goes to onSuccess, and later callbacks find it through innerBaseAd.
         */
        override fun onAdLoaded(maxAd: MaxAd) {

            innerBaseAd = com.ixtavio.overseas.ad.third.interapi.interstitial.MaxInterstitialAd(
                maxInterstitialAd,
                posType,
                posStyle
            )
            adRequestCallback.onSuccess(innerBaseAd as com.ixtavio.overseas.ad.third.interapi.interstitial.MaxInterstitialAd)
            logAdLoadSuccess(channelReqContext, maxAd)
        }

    }


    /**
     * banner ad listener
     */
    private class ApplovinBannerAdListener(
        private val channelReqContext: ChannelReqContext,
        private val posId: String,
        private val adView: MaxAdView,
        private val channelPosInfoData: ChannelInfo,
        private val thirdAdParams: ThirdAdParams,
        private val adRequestCallback: AdRequestCallback,
    ) : MaxAdViewAdListener {
        var requestTime = 0L
        private var innerBaseAd: InnerBaseAd? = null
        private val posType = channelPosInfoData.posType
        private val posStyle = channelPosInfoData.posStyle
        private val placementId = channelPosInfoData.placementId

        override fun onAdLoaded(maxAd: MaxAd) {

            logAdLoadSuccess(channelReqContext, maxAd)
            // Only the first onAdLoaded creates and reports a MaxBanner, so onSuccess runs at most
            // once per listener; any later load on the same view is only logged. Unlike the
            // interstitial and rewarded listeners, this one logs before reporting success.
            if (innerBaseAd == null) {
                innerBaseAd = MaxBanner(adView, posType, posStyle)
                adRequestCallback.onSuccess(innerBaseAd as MaxBanner)
            }
        }

        /**
         * Reports the failure under APPLOVIN_ERROR, then destroys the view this listener was
         * given.
         */
        override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {

            val error = ChannelException(
                ResponseErr.Show.Applovin.L2.APPLOVIN_ERROR,
                maxError.code,
                maxError.message
            )
            adRequestCallback.onFailed(error)
            adView.destroy()
            logAdLoadFail(channelReqContext, adUnitId, maxError)
        }

        /**
         * Follows the same exposure sequence as the interstitial: event report, then exposure
         * time, then onAdExpose.
         */
        override fun onAdDisplayed(maxAd: MaxAd) {
            OverseasAdLoaderLogger.d(TAG, "Applovin BannerAd onAdDisplayed >>>  posId: $posId  maxAd>>$maxAd")
            EventReportUtils.recordAdExpEvent(innerBaseAd)
            AdExpTimeRecorder.recordAdExpTime(appContext, innerBaseAd?.posId)
            innerBaseAd?.adCallback?.onAdExpose()
        }

        /**
         * Destroys the banner wrapper before sending onAdClose.
         */
        override fun onAdHidden(maxAd: MaxAd) {
            OverseasAdLoaderLogger.d(TAG, "Applovin BannerAd onAdHidden >>>  posId: $posId maxAd>>$maxAd")
            innerBaseAd?.destroy()
            innerBaseAd?.adCallback?.onAdClose()
        }

        /**
         * Reports the click for the banner wrapper, then notifies its adCallback.
         */
        override fun onAdClicked(maxAd: MaxAd) {
            OverseasAdLoaderLogger.d(TAG, "Applovin BannerAd onAdClicked >>>  posId: $posId maxAd>>$maxAd")
            EventReportUtils.reportClick(innerBaseAd)
            innerBaseAd?.adCallback?.onAdClick()
        }

        /**
         * Forwards display errors to the wrapper's adCallback without destroying it.
         */
        override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
            OverseasAdLoaderLogger.d(TAG, "Applovin BannerAd onAdDisplayFailed >>>  posId: $posId  maxError>>$maxError")
            innerBaseAd?.adCallback?.onAdError(maxError.code, maxError.message)
        }

        /**
         * Expand and collapse events are only logged; they are not forwarded to the adCallback.
         */
        override fun onAdExpanded(maxAd: MaxAd) {
            OverseasAdLoaderLogger.d(TAG, "Applovin BannerAd onAdExpanded >>>  posId: $posId maxAd>>$maxAd")
        }

        override fun onAdCollapsed(maxAd: MaxAd) {
            OverseasAdLoaderLogger.d(TAG, "Applovin BannerAd onAdCollapsed >>>  posId: $posId maxAd>>$maxAd")
        }
    }


    /**
     * rewarded ad listener
     */
    private class ApplovinRewardedAdListener(
        private val channelReqContext: ChannelReqContext,
        private val posId: String,
        private val maxRewardedAd: MaxRewardedAd,
        private val mChanelPosInfoData: ChannelInfo,
        private val thirdAdParams: ThirdAdParams,
        private val adRequestCallback: AdRequestCallback,
    ) : MaxRewardedAdListener {
        var requestTime = 0L
        private var innerBaseAd: InnerBaseAd? = null
        private val posType = mChanelPosInfoData.posType
        private val posStyle = mChanelPosInfoData.posStyle
        private val placementId = mChanelPosInfoData.placementId
        /**
         * Typed handle on the same object as innerBaseAd. onUserRewarded uses it to call
         * markRewarded, and onAdHidden uses it to call release.
         */
        private var rewardedAd: com.ixtavio.overseas.ad.third.interapi.rewarded.MaxRewardedAd? = null

        override fun onAdClicked(maxAd: MaxAd) {
            OverseasAdLoaderLogger.d(
                TAG,
                "Applovin RewardedAd onAdClicked >>>  posId: $posId maxAd>>$maxAd"
            )
            EventReportUtils.reportClick(innerBaseAd)
            innerBaseAd?.adCallback?.onAdClick()
        }

        override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
            OverseasAdLoaderLogger.d(
                TAG,
                "Applovin RewardedAd onAdDisplayFailed >>>  posId: $posId maxError>>$maxError"
            )
            innerBaseAd?.adCallback?.onAdError(maxError.code, maxError.message)
        }

        /**
         * Exposure follows the same order as the other full-screen formats.
         */
        override fun onAdDisplayed(maxAd: MaxAd) {
            OverseasAdLoaderLogger.d(
                TAG,
                "Applovin RewardedAd onAdDisplayed >>>  posId: $posId  maxAd>>$maxAd"
            )
            EventReportUtils.recordAdExpEvent(innerBaseAd)
            AdExpTimeRecorder.recordAdExpTime(appContext, innerBaseAd?.posId)
            innerBaseAd?.adCallback?.onAdExpose()
        }

        override fun onAdHidden(maxAd: MaxAd) {
            OverseasAdLoaderLogger.d(
                TAG,
                "Applovin RewardedAd onAdHidden >>>  posId: $posId  maxAd>>$maxAd"
            )
            // On close, the rewarded wrapper is released, then destroyed, then onAdClose is sent.
            rewardedAd?.release()
            innerBaseAd?.destroy()
            innerBaseAd?.adCallback?.onAdClose()
        }

        override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {

            val err = ChannelException(
                ResponseErr.Show.Applovin.L2.APPLOVIN_ERROR,
                maxError.code,
                maxError.message
            )
            adRequestCallback.onFailed(err)
            // Destroys the MaxRewardedAd returned by getInstance for this placement.
            maxRewardedAd.destroy()
            logAdLoadFail(channelReqContext, adUnitId, maxError)
        }

        /**
         * Builds one wrapper and stores it in both rewardedAd and innerBaseAd before onSuccess, so
         * reward and lifecycle callbacks act on the same object.
         */
        override fun onAdLoaded(maxAd: MaxAd) {
            rewardedAd = com.ixtavio.overseas.ad.third.interapi.rewarded.MaxRewardedAd(
                maxRewardedAd,
                posType,
                posStyle
            )
            /**
             * the rewarded ad also serves as the inner base ad
             */
            innerBaseAd = rewardedAd
            adRequestCallback.onSuccess(innerBaseAd as com.ixtavio.overseas.ad.third.interapi.rewarded.MaxRewardedAd)
            logAdLoadSuccess(channelReqContext, maxAd)

        }

        /**
         * Marks the wrapper as rewarded; nothing is sent to the adCallback here. If a reward
         * arrives before onAdLoaded, rewardedAd is still null and the mark is dropped.
         */
        override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
            OverseasAdLoaderLogger.d(
                TAG,
                "Applovin RewardedAd onUserRewarded >>>  posId: $posId maxReward>>$maxReward"
            )
            rewardedAd?.markRewarded(true)
        }

    }


    /**
     * Listener for native loads and their revenue events. It holds the loader so it can build
     * MaxNative wrappers from it and destroy it on failure.
     */
    private class ApplovinNativeAdListener(
        private val channelReqContext: ChannelReqContext,
        private val thirdAdParams: ThirdAdParams,
        private val adRequestCallback: AdRequestCallback,
        private val adLoader: MaxNativeAdLoader,
    ) : MaxNativeAdListener(), MaxAdRevenueListener {
        var requestStartTime: Long = 0
        private var innerBaseAd: InnerBaseAd? = null
        private val posType = channelReqContext.channelInfo.posType
        private val posStyle = channelReqContext.channelInfo.posStyle
        private val placementId = channelReqContext.channelInfo.placementId
        private val posId = channelReqContext.posIdInfoData.posId


        /**
         * Revenue is counted as an exposure: an exposure event is reported and onAdExpose is sent,
         * but no exposure time is recorded, unlike the other formats. If revenue arrives before
         * onNativeAdLoaded, a MaxNative is built on the spot and filled with the request's posId,
         * placementId and chainId. That wrapper is used only for this event and is not stored in
         * innerBaseAd.
         */
        override fun onAdRevenuePaid(ad: MaxAd) {
            // the revenue callback is also reported as an exposure
            OverseasAdLoaderLogger.d(
                TAG,
                "Applovin onAdRevenuePaid posId>>$posId, maxAd>>$ad"
            )
            var thirdBaseAd = innerBaseAd
            if (thirdBaseAd == null) {
                thirdBaseAd = MaxNative(adLoader, ad, posType, posStyle)
                fillInfoIntoAd(channelReqContext, thirdAdParams, thirdBaseAd)
                thirdBaseAd.posId = thirdAdParams.posId
                thirdBaseAd.placementId = placementId
                thirdBaseAd.chainId = thirdAdParams.chainId
            }
            EventReportUtils.recordAdExpEvent(thirdBaseAd)
            thirdBaseAd.adCallback.onAdExpose()
        }


        /**
         * Reports the click for the stored wrapper, then notifies its adCallback.
         */
        override fun onNativeAdClicked(ad: MaxAd) {
            OverseasAdLoaderLogger.d(
                TAG,
                "Applovin onNativeAdClicked posId>>$posId, maxAd>>$ad"
            )
            EventReportUtils.reportClick(innerBaseAd)
            innerBaseAd?.adCallback?.onAdClick()
        }

        /**
         * Expiry is only logged; the wrapper stays in innerBaseAd.
         */
        override fun onNativeAdExpired(ad: MaxAd) {
            OverseasAdLoaderLogger.d(
                TAG,
                "Applovin onNativeAdExpired posId>>$posId, maxAd>>$ad"
            )
        }

        /**
         * Reports the failure under APPLOVIN_ERROR, then destroys the loader, since no wrapper was
         * created from it.
         */
        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            val err = ChannelException(
                ResponseErr.Show.Applovin.L2.APPLOVIN_ERROR,
                error.code,
                error.message
            )
            adRequestCallback.onFailed(err)
            adLoader.destroy()
            logAdLoadFail(channelReqContext, adUnitId, error)
        }

        /**
         * The rendered view argument is not used; the wrapper is built from the loader and the
         * MaxAd. Logging runs before onSuccess here, the reverse of the interstitial and rewarded
         * order.
         */
        override fun onNativeAdLoaded(ad: MaxNativeAdView?, maxAd: MaxAd) {
            innerBaseAd = MaxNative(adLoader, maxAd, posType, posStyle)

            logAdLoadSuccess(channelReqContext, maxAd)
            adRequestCallback.onSuccess(innerBaseAd as MaxNative)
        }
    }


}
