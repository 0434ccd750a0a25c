/*
 * Loads ads from the Google Mobile Ads SDK for the Google channel and hands them to the shared ad
 * pipeline. channelInit first checks that Google Play services is usable, then initializes
 * MobileAds and mutes it before reporting success. doRequest builds one AdRequest and posts the
 * load to the main handler. There it picks app open, banner, rewarded, interstitial or native
 * loading from the channel's ad style. Each loader wraps the SDK object in its matching Third* ad
 * and reports it through AdRequestCallback, while AdmobAdListener and its subclasses forward
 * impressions, clicks and closes to the wrapped ad's own listener.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdOptions.NativeMediaAspectRatio
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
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
import com.ixtavio.overseas.ad.cmn.base.delegate.FrequencyDelegate
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager
import com.ixtavio.overseas.ad.cmn.base.utils.ProcessUtils
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfo
import com.ixtavio.overseas.ad.third.api.IVideoLifecycleListener
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.AdSizeHelper
import com.ixtavio.overseas.ad.third.interapi.ChannelInitTypes
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.ixtavio.overseas.ad.third.interapi.appopen.ThirdAppOpenAd
import com.ixtavio.overseas.ad.third.interapi.banner.ThirdBannerAd
import com.ixtavio.overseas.ad.third.interapi.interstitial.ThirdInterstitialAd
import com.ixtavio.overseas.ad.third.interapi.nt.ThirdNativeAd
import com.ixtavio.overseas.ad.third.interapi.rewarded.ThirdRewardedAd

/**
 * Singleton loader registered under Channel.GOOGLE.value; every request and every listener below
 * shares this one instance and its tag.
 */
object AdMobChannelLoader : ThirdBaseChannelLoader(Channel.GOOGLE.value) {

    override val tag: String
        get() = "AdMobChannelLoader"

    override fun channelInit(initType:ChannelInitTypes.InitType, channelAppInfo: ChannelAppInfo?, channelReqContext: ChannelReqContext?, callback: ChannelInitCallback) {
        // When no request context is passed, timing starts here, so the logged cost covers only
        // this method's own work.
        val startTime = channelReqContext?.startTime ?: System.currentTimeMillis()
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Throws if the app context provider has not been set up yet, before any callback is
        // invoked.
        val gmsAvailableState = googleApiAvailability.isGooglePlayServicesAvailable(AppContextProvider.getAppContext()!!)
        // Any state other than SUCCESS fails at once and MobileAds.initialize is never called; the
        // raw state is passed both in the message text and as the exception's code argument.
        if(gmsAvailableState != ConnectionResult.SUCCESS) {
            OvAdInitLogger.w(
                "$tag",
                "channelInit ==> SDK INIT FAIL !!, cost time: ${System.currentTimeMillis() - startTime}  gms is not available , gmsAvailableState: ${gmsAvailableState}"
            )
            callback.onInitFailed(ChannelException(ResponseErr.Show.AdMob.L2.GMS_UNAVAILABLE,"gmsAvailableState:${gmsAvailableState}", gmsAvailableState))
            return
        }
        // The lambda runs once the SDK finishes initializing, and success is reported whatever
        // state the individual adapters report; adapter states are only written to the log.
        MobileAds.initialize(AppContextProvider.getAppContext()!!) {initializationStatus->
            if(AdLogUtils.isAdLogOpen()) {
                val statusMap = initializationStatus.adapterStatusMap

                val statusLog = StringBuilder()
                // Entries whose status looks up as null are skipped, so the log can list fewer
                // adapters than the map holds.
                statusMap.keys.forEach {
                    val status = statusMap[it]
                    if (null != status) {
                        val log = String.format(
                            "Adapter name: %s, Status code: %s, Status description: %s, Latency: %d",
                            it,
                            status.initializationState,
                            status.description,
                            status.latency
                        )
                        statusLog.append("\n $log")
                    }
                }

                OvAdInitLogger.i(
                    "$tag",
                    "channelInit ==> SDK INIT SUCCESS !!, cost time: ${System.currentTimeMillis() - startTime}" +
                            "\ninitializationStatus.adapterStatusMap:$statusLog"
                )
            }

            //设置静音
            MobileAds.setAppMuted(true)
            // Muting happens before success is reported, so any load started after init sees the
            // muted state.
            callback.onInitSuccess()
        }
    }

    override fun doRequest(context: Context,channelReqContext: ChannelReqContext, requestParams: ThirdAdParams, adRequestCallback: AdRequestCallback) {
        // Outside the main process the request fails synchronously, before any SDK object is
        // created.
        if(!ProcessUtils.isMainProcess(context)) {
            OverseasAdLoaderLogger.w("$tag", "doRequest.err: context not in the main process")
            adRequestCallback.onFailed(ChannelException(ResponseErr.Show.AdMob.L2.ADMOB_LOAD_AD_NOT_MAINPROCESS))
            return
        }
        val adRequestbuilder = AdRequest.Builder()
        // The channel info value is converted with toString and attached to the AdMob adapter
        // under the key "rusd".
        val rusd = channelReqContext.channelInfo.rusd.toString()
        val extras = Bundle()
        extras.putString("rusd", rusd)
        adRequestbuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

        //设置测试设备
        if(null != requestParams.testDeviceList) {
            val requestConfiguration = RequestConfiguration
                .Builder()
                .setTestDeviceIds(requestParams.testDeviceList).build()
            MobileAds.setRequestConfiguration(requestConfiguration)
        }
        val adRequest = adRequestbuilder.build()
        // Loading runs on the main handler, so doRequest returns before loading starts. The catch
        // below sees only exceptions thrown synchronously inside the chosen load method, not later
        // SDK callbacks.
        MainHandlerManager.getInstance().post {
            try {
                // Branches are tested in order, so a channel that matches several style checks is
                // loaded as the first one that matches, with app open ahead of banner.
                when {
                    OvAdStyleUtil.isAppOpenAd(channelReqContext.channelInfo) -> {
                        loadOpenAD(context, channelReqContext, adRequest, adRequestCallback)
                    }
                    OvAdStyleUtil.isBannerAd(channelReqContext.channelInfo) -> {
                        loadBannerAD(context, channelReqContext, adRequest, adRequestCallback)
                    }
                    OvAdStyleUtil.isRewardAd(channelReqContext.channelInfo) -> {
                        loadRewardAD(context, channelReqContext, adRequest, adRequestCallback)
                    }
                    OvAdStyleUtil.isInterstitialAd(channelReqContext.channelInfo) -> {
                        loadInterstitialAD(context,channelReqContext, adRequest, adRequestCallback)
                    }
                    OvAdStyleUtil.isNativeAd(channelReqContext.channelInfo) -> {
                        loadNativeAD(context,channelReqContext, adRequest, adRequestCallback)
                    }else -> {
                        throw ChannelException(ResponseErr.Show.AdMob.L2.ADMOB_UNKNOWN_AD_TYPE)
                    }
                }
            } catch (t: Throwable) {
                // ChannelExceptions, such as the unknown ad type, pass through unchanged. Anything
                // else, for example a NullPointerException from a missing ad unit id or missing
                // third_params, is logged, reported and wrapped as ADMOB_LOAD_AD_EXCEPTION.
                if(t is ChannelException) {
                    adRequestCallback.onFailed(t)
                }else {
                    OverseasAdLoaderLogger.w("${tag}", "doRequest.err:${t.message}")
                    reportChannelLoadError(channelReqContext, t)
                    adRequestCallback.onFailed(ChannelException(ResponseErr.Show.AdMob.L2.ADMOB_LOAD_AD_EXCEPTION, t.message?:""))
                }
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an ad whose filledInfo is either one is
     * filled by the base implementation.
     */
    override fun fillInfoIntoAd(channelReqContext: ChannelReqContext, request: ThirdAdParams, ad: InnerBaseAd) {
        //已填充过信息的广告不再重复填充
        if(TextUtils.isEmpty(ad.filledInfo)) {
            super.fillInfoIntoAd(channelReqContext, request, ad)
        }
    }

    private fun loadBannerAD(context:Context,channelReqContext: ChannelReqContext, adRequest: AdRequest,adRequestCallback: AdRequestCallback) {
        // ext must hold a ThirdAdParams under "third_params". Otherwise the safe cast gives null
        // and the assertion throws, which doRequest turns into ADMOB_LOAD_AD_EXCEPTION.
        val requestAdParams = (channelReqContext.ext["third_params"] as? ThirdAdParams)!!
        val posType = channelReqContext.channelInfo.posType
        val posStyle = channelReqContext.channelInfo.posStyle
        //调用sdk申请物料
        val adView = AdView(context)
        // Both size helpers take the width in pixels from the request params; isUseTemplate only
        // picks which helper computes the size.
        val adSize = if((channelReqContext.ext["third_params"] as? ThirdAdParams)!!.isUseTemplate) {
            AdSizeHelper.getTemplateAdSize(
                context,
                channelReqContext.channelInfo,
                requestAdParams.adWidthPixels
            )
        }else {
            AdSizeHelper.getAdSize(
                context,
                channelReqContext.channelInfo,
                requestAdParams.adWidthPixels
            )
        }
        adView.adSize = adSize
        // The wrapper is created before loading so the listener can set its timing and hand it
        // back on success.
        var ad : InnerBaseAd = ThirdBannerAd(adView, posType, posStyle)

        // Filling happens before loadAd, so the ad already carries its info when BannerAdListener
        // passes it to onSuccess.
        fillInfoIntoAd(channelReqContext, (channelReqContext.ext["third_params"] as? ThirdAdParams)!!, ad)
        val adUnitIdPreview = channelReqContext.channelInfo.adUnitId
        // The listener is attached before loadAd so no load callback is missed; its start time is
        // taken here.
        adView.adListener = BannerAdListener(channelReqContext,adView, ad, adRequestCallback)
        // A null ad unit id throws here, still inside doRequest's catch.
        adView.adUnitId = adUnitIdPreview!!
        adView.loadAd(adRequest)
    }

    /**
     * App open loading reports the SDK error code and message on failure and a ThirdAppOpenAd on
     * success. Unlike the banner and native paths, it does not call fillInfoIntoAd or set a cost
     * time here.
     */
    private fun loadOpenAD(context:Context,channelReqContext: ChannelReqContext, adRequest: AdRequest,adRequestCallback: AdRequestCallback) {
        val adUnitIdPreview = channelReqContext.channelInfo.adUnitId
        // The ad unit id is asserted non-null; the callback object is created once per request and
        // holds that request's context and callback.
        AppOpenAd.load(context, adUnitIdPreview!!, adRequest,object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(loadADError: LoadAdError) {
                super.onAdFailedToLoad(loadADError)
                logAdLoadFail(channelReqContext, loadADError)
                val err = ChannelException(ResponseErr.Show.AdMob.L2.ADMOB_ERROR, loadADError.code, loadADError.message)
                adRequestCallback.onFailed(err)
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                logAdLoadSuccess(channelReqContext, ad, ad.responseInfo)

                var appOpenAd = ThirdAppOpenAd(ad)
                adRequestCallback.onSuccess(appOpenAd)
            }
        })
    }

    /**
     * Same flow as app open loading: log, then wrap the SDK error as ADMOB_ERROR on failure, or
     * wrap the RewardedAd in ThirdRewardedAd on success.
     */
    private fun loadRewardAD(context: Context, channelReqContext: ChannelReqContext, adRequest: AdRequest,adRequestCallback: AdRequestCallback) {
        val adUnitId = channelReqContext.channelInfo.adUnitId
        RewardedAd.load(context, adUnitId!!, adRequest,object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                logAdLoadFail(channelReqContext, loadAdError)
                val err = ChannelException(ResponseErr.Show.AdMob.L2.ADMOB_ERROR, loadAdError.code, loadAdError.message)
                adRequestCallback.onFailed(err)
            }

            override fun onAdLoaded(ad: RewardedAd) {
                super.onAdLoaded(ad)
                logAdLoadSuccess(channelReqContext,ad, ad.responseInfo)
                adRequestCallback.onSuccess(ThirdRewardedAd(ad))
            }
        })
    }

    /**
     * Interstitial loading follows the same pattern; the failure handler builds a new local err
     * from the SDK error's code and message before reporting it.
     */
    private fun loadInterstitialAD(context:Context,channelReqContext: ChannelReqContext, adRequest: AdRequest, adRequestCallback: AdRequestCallback) {
        val adUnitId = channelReqContext.channelInfo.adUnitId
        InterstitialAd.load(context, adUnitId!!, adRequest,object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(err: LoadAdError) {
                super.onAdFailedToLoad(err)
                logAdLoadFail(channelReqContext, err)
                val err = ChannelException(ResponseErr.Show.AdMob.L2.ADMOB_ERROR, err.code, err.message)
                adRequestCallback.onFailed(err)
            }
            override fun onAdLoaded(ad: InterstitialAd) {
                super.onAdLoaded(ad)
                logAdLoadSuccess(channelReqContext, ad,ad.responseInfo)
                adRequestCallback.onSuccess(ThirdInterstitialAd(ad))
            }
        })
    }

    /**
     * Native ads go through AdLoader, where success arrives in the forNativeAd block and failures
     * and events arrive in the attached NativeAdListener.
     */
    private fun loadNativeAD(context:Context,channelReqContext: ChannelReqContext, adRequest: AdRequest,adRequestCallback: AdRequestCallback) {
        val posType = channelReqContext.channelInfo.posType

        // Video starts muted, in line with the SDK-wide mute set at init.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        // ANY lets the SDK return media of any aspect ratio.
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .setMediaAspectRatio(NativeMediaAspectRatio.ANY)
            .build()

        // A single listener serves the whole request, and its start time, used for the cost time,
        // is the moment it is created here.
        val adListener = NativeAdListener(channelReqContext, adRequestCallback)
        val adUnitId = channelReqContext.channelInfo.adUnitId
        // forNativeAd builds the wrapper, fills it, stores it in the listener and only then calls
        // onAdLoaded directly. This order matters because AdmobAdListener.onAdLoaded reports
        // success only when ad is non-null.
        val adLoader = AdLoader.Builder(context, adUnitId!!)
            .forNativeAd { unifiedNativeAd ->
                val ad = ThirdNativeAd(unifiedNativeAd, posType, channelReqContext.channelInfo.posStyle)
                fillInfoIntoAd(
                    channelReqContext,
                    (channelReqContext.ext["third_params"] as? ThirdAdParams)!!,
                    ad
                )
                adListener.setAd(ad)
                // Video callbacks are registered only when the native media actually has video
                // content.
                adListener.setVideoListener(
                    (channelReqContext.ext["third_params"] as? ThirdAdParams)!!,
                    ad
                )
                logAdLoadSuccess(channelReqContext, unifiedNativeAd, unifiedNativeAd.responseInfo)
                adListener.onAdLoaded()
            }
            .withAdListener(adListener)
            .withNativeAdOptions(adOptions)
            .build()
        adLoader.loadAd(adRequest)
    }

    /**
     * Bridges SDK ad events to an InnerBaseAd. While ad is null, every event except a load failure
     * only writes a log line. startTime defaults to construction time and is the base for the cost
     * time.
     */
    open class AdmobAdListener(private val channelReqContext: ChannelReqContext, var ad: InnerBaseAd?, private val adRequestCallback: AdRequestCallback, val startTime: Long = System.currentTimeMillis()) : AdListener() {

        /**
         * Exposure is recorded for reporting and for frequency control by posId before the ad's
         * own listener hears onAdExpose.
         */
        override fun onAdImpression() {
            super.onAdImpression()
            OverseasAdLoaderLogger.d("${tag}", "onAdImpression:${ad?.adId}")
            ad?.let {
                EventReportUtils.recordAdExpEvent(it)
                // Throws if the app context is unavailable, which would also stop the onAdExpose
                // notification below.
                FrequencyDelegate.recordAdExpTime(AppContextProvider.getAppContext()!!, it.posId)
                it.getAdListener().onAdExpose()
            }
        }

        /**
         * A click is reported first and only then forwarded to the ad's listener.
         */
        override fun onAdClicked() {
            super.onAdClicked()
            OverseasAdLoaderLogger.d("${tag}", "onAdClicked:${ad?.adId}")
            ad?.let {
                EventReportUtils.reportClick(it)
                (it.getAdListener())?.onAdClick()
            }
        }

        /**
         * Closing maps to onAdDismissed on the ad's listener; nothing is reported.
         */
        override fun onAdClosed() {
            super.onAdClosed()
            OverseasAdLoaderLogger.d("${tag}", "onAdClosed:${ad?.adId}")
            ad?.let {
                (it.getAdListener())?.onAdDismissed()
            }
        }

        override fun onAdOpened() {
            super.onAdOpened()
            OverseasAdLoaderLogger.d("${tag}", "onAdOpened:${ad?.adId}")
        }

        /**
         * SDK failures become an ADMOB_ERROR ChannelException carrying the SDK error code and
         * message.
         */
        override fun onAdFailedToLoad(err: LoadAdError) {
            super.onAdFailedToLoad(err)
            logAdLoadFail(channelReqContext, err)
            val err = ChannelException(ResponseErr.Show.AdMob.L2.ADMOB_ERROR, err.code, err.message)
            adRequestCallback.onFailed(err)
        }

        /**
         * Cost is the time from listener creation to now, e.g. created at 1000 ms and loaded at
         * 1350 ms gives 350. With ad still null, no success is reported at all.
         */
        override fun onAdLoaded() {
            super.onAdLoaded()
            OverseasAdLoaderLogger.d("${tag}", "onAdLoaded:${ad?.adId}")
            ad?.let {
                val finishTime = System.currentTimeMillis()
                val costTime =  finishTime - startTime
                it.setCostTime(costTime)
                it.loadFinishTime = finishTime
                adRequestCallback.onSuccess(it)
            }
        }
    }


    /**
     * Starts with no ad; setAd must be called before onAdLoaded, or success is never reported.
     */
    class NativeAdListener(private val channelReqContext: ChannelReqContext, adRequestCallback: AdRequestCallback) : AdmobAdListener(channelReqContext, null, adRequestCallback) {
        val videoLifecycleListener: IVideoLifecycleListener = IVideoLifecycleListener.NONE
        fun setAd(ad: ThirdNativeAd) {
            this.ad = ad
        }

        /**
         * Acts only when the wrapper's raw data is a NativeAd with media content that holds video.
         * NativeVideoLifecycleCallbacks then receives the request params and this listener.
         */
        fun setVideoListener(requestParams: ThirdAdParams,ad: ThirdNativeAd) {
            val videoOption = ad.rawData
            if (videoOption != null && videoOption is NativeAd) {
                val mediaContent = videoOption.mediaContent
                if (mediaContent != null) {
                    val hasVideoContent = mediaContent.videoController.hasVideoContent()
                    if (hasVideoContent) {
                        OverseasAdLoaderLogger.d(tag, "need setVideoListener")
                        val videoController = mediaContent.videoController
                        videoController.setVideoLifecycleCallbacks(NativeVideoLifecycleCallbacks(requestParams, this))
                    }
                }
            }
        }
    }

    /**
     * Keeps the AdView so a failed banner can be released.
     */
    class BannerAdListener(private val channelReqContext: ChannelReqContext, private val adView: AdView, ad: InnerBaseAd, adRequestCallback: AdRequestCallback) : AdmobAdListener(channelReqContext, ad, adRequestCallback) {
        /**
         * The AdView is destroyed only when it has no parent, so a view already attached to a
         * layout is left to its owner. The failure is then logged, and super builds and reports
         * the ChannelException.
         */
        override fun onAdFailedToLoad(err: LoadAdError) {
            val parent = adView.parent
            if (parent == null)
                adView.destroy()
            logAdLoadFail(channelReqContext, err)
            super.onAdFailedToLoad(err)
        }


        /**
         * Success is logged with the AdView's response info before super sets the timing and
         * reports onSuccess.
         */
        override fun onAdLoaded() {
            logAdLoadSuccess(channelReqContext, adView,adView.responseInfo)
            super.onAdLoaded()
        }

    }

    /**
     * Writes a detailed warning only when ad logging is on, and otherwise does nothing. Response
     * info may be null, which prints as null.
     */
    fun logAdLoadFail(channelReqContext: ChannelReqContext,e: LoadAdError) {
        if(AdLogUtils.isAdLogOpen()) {
            val posType = ChannelPlacement.PosType.fromValue(channelReqContext.channelInfo.posType)
            val posStyle = ChannelPlacement.PosStyle.fromValue(channelReqContext.channelInfo.posStyle)
            val requestAdParams = channelReqContext.requestAdParams
            val reqId = requestAdParams.reqId
            val chainId = requestAdParams.chainId
            val responseInfo = e.responseInfo
            OverseasAdLoaderLogger.w(
                "${tag}", "loadAd ====> posId:${channelReqContext.posIdInfoData.posId}" +
                        " \n     posType: ${posType}" +
                        " \n     posStyle:${posStyle}" +
                        " \n     reqId:${reqId}" +
                        " chaiId:${chainId}" +
                        "\n     adRequestType:${channelReqContext.requestAdParams.adRequestType}" +
                        "\nonAdFailedToLoad:" +
                        "\n     errCode:${e.code}" +
                        "\n     errMSg:${e.message}" +
                        "\n     mediation adapter :${responseInfo?.mediationAdapterClassName}" +
                        "\n     mediation loadedAdapterResponseInfo:${responseInfo?.loadedAdapterResponseInfo}" +
                        "\n     responseInfo${responseInfo}"
            )
        }
    }

    /**
     * Logs load success and records the mediation adapter class name on the request context. Both
     * happen inside the logging check, so the record is written only when ad logging is on.
     */
    fun logAdLoadSuccess(channelReqContext:ChannelReqContext, ad: Any?, responseInfo: ResponseInfo?) {
        if(AdLogUtils.isAdLogOpen()) {
            val posType = ChannelPlacement.PosType.fromValue(channelReqContext.channelInfo.posType)
            val posStyle = ChannelPlacement.PosStyle.fromValue(channelReqContext.channelInfo.posStyle)
            val requestAdParams = channelReqContext.requestAdParams
            val reqId = requestAdParams.reqId
            val chainId = requestAdParams.chainId
            val mediationAdapterClassName = responseInfo?.mediationAdapterClassName
            // A missing class name is stored as the text "null", since toString is called on the
            // nullable value.
            channelReqContext.mediationAdapterRecord = mediationAdapterClassName.toString()
            OverseasAdLoaderLogger.i(
                "${tag}", "loadAd ====> posId:${channelReqContext.posIdInfoData.posId}" +
                        " \n     posType: ${posType}" +
                        " \n     posStyle:${posStyle}" +
                        " \n     reqId:${reqId}" +
                        " chaiId:${chainId}" +
                        "\n     adRequestType:${channelReqContext.requestAdParams.adRequestType}" +
                        "\nonAdToLoadSuccess:" +
                        "\n     ad type  :${ad?.javaClass?.name}" +
                        "\n     mediation adapter :${mediationAdapterClassName}" +
                        "\n     mediation loadedAdapterResponseInfo:${responseInfo?.loadedAdapterResponseInfo}" +
                        "\n     responseInfo${responseInfo}"
            )
        }
    }
}
