/*
 * Loads myTarget SDK ads for the overseas ad pipeline. channelInit starts the SDK, and doRequest
 * picks a banner, native or rewarded loader from the style in channelReqContext.channelInfo. Each
 * loader builds the SDK ad object from a numeric slot id, attaches listeners, then calls load(). A
 * successful load is wrapped in an InnerBaseAd and passed to adRequestCallback.onSuccess, while
 * SDK errors become ChannelException failures. The wrapper sits in a local variable that the
 * listeners capture, so later show, click and dismiss events are reported against it through
 * EventReportUtils, AdExpDelegate and the wrapper's own ad listener.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import com.my.target.ads.MyTargetView
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.common.MyTargetConfig
import com.my.target.common.MyTargetManager
import com.my.target.common.models.IAdLoadingError
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.banners.NativePromoBanner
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
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.delegate.FrequencyDelegate as AdExpDelegate
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfo
import com.ixtavio.overseas.ad.strategy.api.response.ChannelInfo
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.ChannelInitTypes
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.ixtavio.overseas.ad.third.interapi.ThirdAdUtils
import com.ixtavio.overseas.ad.third.interapi.banner.MyTargetBannerAd
import com.ixtavio.overseas.ad.third.interapi.nt.MyTargetNativeAd
import com.ixtavio.overseas.ad.third.interapi.rewarded.MyTargetRewardedAd

/**
 * Singleton loader registered with the base class under the MYTARGET channel value; it holds no
 * per-request state, since each request keeps its state in locals captured by its listeners.
 */
object MyTargetChannelLoader : ThirdBaseChannelLoader(Channel.MYTARGET.value) {

    override val tag: String = "MyTargetChannelLoader"

    @Throws(ChannelException::class)
    override fun channelInit(
        initType: ChannelInitTypes.InitType,
        channelAppInfo: ChannelAppInfo?,
        channelReqContext: ChannelReqContext?,
        callback: ChannelInitCallback
    ) {
        // Runs before the SDK is started, so if it throws a ChannelException the SDK is never
        // initialised and the callback is never reached.
        verifyGDPR()
        // Cost is timed from the request's start when a context is given; otherwise it is timed
        // from now, so the logged cost then covers only SDK init.
        val reqStartTime = channelReqContext?.startTime ?: System.currentTimeMillis()
        // The !! throws a NullPointerException when no app context is available, which aborts init
        // before onInitSuccess. The application context is used rather than the given one, so the
        // SDK does not hold an Activity.
        MyTargetManager.initSdk(AppContextProvider.getAppContext()!!.applicationContext)
        if (AdLogUtils.isAdLogOpen())
            OvAdInitLogger.i(
                tag,
                "channelInit ==> SDK INIT SUCCESS !!" + ", cost time: ${System.currentTimeMillis() - reqStartTime}"
            )
        // Success is reported straight after initSdk returns; nothing here waits for an SDK
        // completion signal.
        callback.onInitSuccess()
    }

    override fun doRequest(
        context: Context,
        channelReqContext: ChannelReqContext,
        requestParams: ThirdAdParams,
        adRequestCallback: AdRequestCallback
    ) {

        // Runs for every request, before the ad type is chosen, so test devices and debug mode are
        // in place for all three load paths.
        setupTestConfig(requestParams)

        // The checks are tried in order banner, native, rewarded, and the first match wins; a
        // position matching none of them fails at once without touching the SDK.
        if (OvAdStyleUtil.isBannerAd(channelReqContext.channelInfo)) {
            loadMyTargetChannelBannerAD(
                context,
                channelReqContext,
                requestParams,
                adRequestCallback
            )
        } else if (OvAdStyleUtil.isNativeAd(channelReqContext.channelInfo)) {
            loadMyTargetChannelNativeAD(
                context,
                channelReqContext,
                requestParams,
                adRequestCallback
            )
        } else if (OvAdStyleUtil.isRewardAd(channelReqContext.channelInfo)) {
            loadMyTargetChannelRewardAD(
                context,
                channelReqContext,
                requestParams,
                adRequestCallback
            )
        } else {
            handleMyTargetUnknownCreativeType(
                requestParams,
                channelReqContext,
                adRequestCallback
            )
        }
    }

    /**
     * Builds the multi-line diagnostic text appended to show and click logs; it relies on the
     * toString of ThirdAdParams and ChannelInfo.
     */
    private fun getLoadAdInfo(thirdAdParams: ThirdAdParams, channelPosInfoData: ChannelInfo): String {
        return ("adPosId: ${thirdAdParams.posId} "
                + "\nposType and posStyle:"
                + OvAdStyleUtil.getPosTypeAndStyleName(channelPosInfoData)
                + " \nthirdAdParams:" + thirdAdParams
                + " \nchannelPosInfoData:" + channelPosInfoData)
    }

    private fun setupTestConfig(requestParams: ThirdAdParams) {
        // Only a non-null, non-empty test device list replaces the SDK config. Because the config
        // is set on the shared MyTargetManager, it carries over to later requests until another
        // non-empty list replaces it.
        requestParams.testDeviceList?.takeIf { it.isNotEmpty() }?.let {
            MyTargetManager.setSdkConfig(
                MyTargetConfig.Builder().withTestDevices(
                    *it.toTypedArray()
                ).build()
            )
        }
        // Debug mode is only ever switched on here, never off, so once a debug build enables it,
        // it stays on for the process.
        if (AppManager.getInstance().isDebugEnabled) MyTargetManager.setDebugMode(true)
    }

    private fun handleMyTargetUnknownCreativeType(
        requestParams: ThirdAdParams,
        channelReqContext: ChannelReqContext,
        adRequestCallback: AdRequestCallback
    ) {
        if (AdLogUtils.isAdLogOpen()) OverseasAdLoaderLogger.i(
            tag,
            "handleMyTargetUnknownCreativeType:${requestParams.reqId},${requestParams.chainId}"
        )
        // Fails synchronously through the same callback the loaders use, so callers see an
        // unsupported type as an ordinary failed request.
        adRequestCallback.onFailed(ChannelException(ResponseErr.Show.MyTarget.L2.MY_TARGET_UN_SUPPORT_AD_TYPE))
    }

    /**
     * 加载mytarget频道横幅广告
     */
    private fun loadMyTargetChannelBannerAD(
        context: Context,
        channelReqContext: ChannelReqContext,
        requestParams: ThirdAdParams,
        adRequestCallback: AdRequestCallback
    ) {
        OverseasAdLoaderLogger.i(tag, "load mytarget bannerAd ...")
        // The slot id must be a decimal number string: "123456" becomes 123456. A null id throws a
        // NullPointerException, and a non-numeric one throws a NumberFormatException, before any
        // callback is made.
        val slotId = channelReqContext.channelInfo.slotId
        val myTargetView = MyTargetView(context)
        myTargetView.slotId = slotId!!.toInt()
        // Banner size comes from the position's channel info rather than from the request params.
        myTargetView.adSize = ThirdAdUtils.getMyTargetAdSize(channelReqContext.channelInfo)

        // Stays null until onLoad, so show or click events that arrive before a successful load
        // skip the listener calls below.
        var baseAdWrapper: InnerBaseAd? = null

        // The listener is attached before load() is called, so the load result is delivered to
        // adRequestCallback.
        myTargetView.listener = object : MyTargetView.MyTargetViewListener {
            override fun onLoad(loadedView: MyTargetView) {
                // Wraps the view this method created (not the loadedView argument), tagged with
                // the position id and channel position id.
                baseAdWrapper = MyTargetBannerAd(
                    myTargetView,
                    channelReqContext.channelInfo.posId,
                    channelReqContext.channelInfo.channelPosId
                )
                // The !! cannot fail here, because the wrapper was assigned on the line above.
                adRequestCallback.onSuccess(baseAdWrapper!!)
            }

            override fun onNoAd(error: IAdLoadingError, view: MyTargetView) {
                // A no-fill or SDK error keeps the SDK's own code and message under the generic
                // MY_TARGET_ERROR.
                adRequestCallback.onFailed(
                    ChannelException(
                        ResponseErr.Show.MyTarget.L2.MY_TARGET_ERROR,
                        error.code,
                        error.message
                    )
                )
            }

            override fun onShow(view: MyTargetView) {
                if (AdLogUtils.isAdLogOpen()) OverseasAdLoaderLogger.i(
                    tag,
                    "mytarget bannerAd onShow..." +
                            getLoadAdInfo(requestParams, channelReqContext.channelInfo),
                )
                // Exposure handling is the same in all three ad types: report the exposure event,
                // store the exposure time for the position, then notify the wrapper's listener.
                EventReportUtils.recordAdExpEvent(baseAdWrapper)
                baseAdWrapper?.run {
                    AdExpDelegate.recordAdExpTime(context, this.getPosId())
                    this.getAdListener().onAdExpose()
                }
            }

            override fun onClick(view: MyTargetView) {
                if (AdLogUtils.isAdLogOpen()) OverseasAdLoaderLogger.i(
                    tag,
                    "mytarget bannerAd onClick..." + getLoadAdInfo(
                        requestParams,
                        channelReqContext.channelInfo
                    )
                )
                // Clicks are reported first and then forwarded to the wrapper's listener; both
                // rely on the wrapper that onLoad set.
                EventReportUtils.reportClick(baseAdWrapper)
                baseAdWrapper?.getAdListener()?.onAdClick()
            }
        }
        myTargetView.load()

    }

    /**
     * 加载mytarget渠道原生广告
     */
    private fun loadMyTargetChannelNativeAD(
        context: Context,
        channelReqContext: ChannelReqContext,
        thirdAdParams: ThirdAdParams,
        adRequestCallback: AdRequestCallback
    ) {
        // Native ads take the same numeric slot id rule as banners.
        OverseasAdLoaderLogger.i(tag, "load mytarget nativeAd ...")
        val slotId = channelReqContext.channelInfo.slotId
        val nativeAd = NativeAd(slotId!!.toInt(), context)

        var baseAdWrapper: InnerBaseAd? = null

        // The media listener only logs icon and image loads; no ad state or callback depends on
        // it.
        nativeAd.setMediaListener(object : NativeAd.NativeAdMediaListener {
            override fun onIconLoad(ad: NativeAd) {
                if (AdLogUtils.isAdLogOpen())
                    OverseasAdLoaderLogger.i(
                        tag,
                        "mytarget nativeAd onIconLoad..." + getLoadAdInfo(
                            thirdAdParams,
                            channelReqContext.channelInfo
                        )
                    )
            }

            override fun onImageLoad(ad: NativeAd) {
                if (AdLogUtils.isAdLogOpen())
                    OverseasAdLoaderLogger.i(
                        tag,
                        "mytarget nativeAd onImageLoad..." + getLoadAdInfo(
                            thirdAdParams,
                            channelReqContext.channelInfo
                        )
                    )
            }
        })


        nativeAd.setListener(object : NativeAd.NativeAdListener {

            override fun onLoad(nativePromoBanner: NativePromoBanner, ad: NativeAd) {

                // Unlike the banner, the wrapper keeps both the loaded promo banner data and the
                // NativeAd, plus the position ids.
                baseAdWrapper = MyTargetNativeAd(
                    nativePromoBanner,
                    ad,
                    channelReqContext.channelInfo.posId,
                    channelReqContext.channelInfo.channelPosId
                )
                adRequestCallback.onSuccess(baseAdWrapper!!)
            }

            override fun onNoAd(error: IAdLoadingError, ad: NativeAd) {
                // Load failures are logged at error level whether or not ad logging is open.
                OverseasAdLoaderLogger.e(tag, "mytarget nativeAd onNoAd..." + error)
                adRequestCallback.onFailed(
                    ChannelException(
                        ResponseErr.Show.MyTarget.L2.MY_TARGET_ERROR,
                        error.code,
                        error.message
                    )
                )
            }

            override fun onShow(ad: NativeAd) {
                if (AdLogUtils.isAdLogOpen()) OverseasAdLoaderLogger.i(
                    tag,
                    "mytarget nativeAd onShow..." + getLoadAdInfo(
                        thirdAdParams,
                        channelReqContext.channelInfo
                    )
                )
                EventReportUtils.recordAdExpEvent(baseAdWrapper)
                baseAdWrapper?.run {
                    AdExpDelegate.recordAdExpTime(context, this.getPosId())
                    this.getAdListener().onAdExpose()
                }
            }

            override fun onClick(ad: NativeAd) {
                if (AdLogUtils.isAdLogOpen()) OverseasAdLoaderLogger.i(
                    tag,
                    "mytarget nativeAd onClick..." + getLoadAdInfo(
                        thirdAdParams,
                        channelReqContext.channelInfo
                    )
                )
                EventReportUtils.reportClick(baseAdWrapper)
                baseAdWrapper?.getAdListener()?.onAdClick()
            }

            // The video playback callbacks only log and report nothing upstream.
            override fun onVideoComplete(ad: NativeAd) {
                OverseasAdLoaderLogger.i(tag, "mytarget nativeAd onVideoComplete...")
            }

            override fun onVideoPause(ad: NativeAd) {
                OverseasAdLoaderLogger.i(tag, "mytarget nativeAd onVideoPause...")
            }

            override fun onVideoPlay(ad: NativeAd) {
                OverseasAdLoaderLogger.i(tag, "mytarget nativeAd onVideoPlay...")
            }

        })
        nativeAd.load()
    }

    /**
     * 加载mytarget渠道激励广告
     */
    private fun loadMyTargetChannelRewardAD(
        context: Context,
        channelReqContext: ChannelReqContext,
        thirdAdParams: ThirdAdParams,
        adRequestCallback: AdRequestCallback
    ) {
        OverseasAdLoaderLogger.i(tag, "load mytarget rewardedAd ...")
        val slotId = channelReqContext.channelInfo.slotId
        // Rewarded ads take the same numeric slot id rule as the other types.
        val rewardedAd = RewardedAd(slotId!!.toInt(), context)

        var baseAdWrapper: InnerBaseAd? = null

        rewardedAd.listener = object : RewardedAd.RewardedAdListener {
            override fun onLoad(ad: RewardedAd) {
                if (AdLogUtils.isAdLogOpen())
                    OverseasAdLoaderLogger.i(
                        tag,
                        "mytarget rewardedAd onLoad..." + getLoadAdInfo(
                            thirdAdParams,
                            channelReqContext.channelInfo
                        )
                    )
                // Unlike banner and native, this wrapper gets no position ids. The non-null local
                // is passed to onSuccess, so no !! is needed.
                val rewardedAdWrapper = MyTargetRewardedAd(rewardedAd)
                baseAdWrapper = rewardedAdWrapper
                adRequestCallback.onSuccess(rewardedAdWrapper)
            }

            override fun onNoAd(error: IAdLoadingError, ad: RewardedAd) {
                OverseasAdLoaderLogger.e(tag, "mytarget rewardedAd onNoAd..." + error)
                adRequestCallback.onFailed(
                    ChannelException(
                        ResponseErr.Show.MyTarget.L2.MY_TARGET_ERROR,
                        error.code,
                        error.message
                    )
                )
            }

            override fun onClick(ad: RewardedAd) {
                if (AdLogUtils.isAdLogOpen())
                    OverseasAdLoaderLogger.i(tag, "mytarget rewardedAd onClick,rewardedad=$ad")
                EventReportUtils.reportClick(baseAdWrapper)
                baseAdWrapper?.getAdListener()?.onAdClick()
            }

            // Display is the rewarded counterpart of onShow and records exposure the same way.
            override fun onDisplay(ad: RewardedAd) {
                OverseasAdLoaderLogger.i(tag, "mytarget rewardedAd onDisplay...")
                EventReportUtils.recordAdExpEvent(baseAdWrapper)
                baseAdWrapper?.run {
                    AdExpDelegate.recordAdExpTime(context, this.getPosId())
                    this.getAdListener().onAdExpose()
                }
            }

            // Order on dismiss: tell the wrapper it was dismissed, destroy it, then notify the
            // listener. The listener is still read from the wrapper after destroy().
            override fun onDismiss(ad: RewardedAd) {
                OverseasAdLoaderLogger.i(tag, "mytarget rewardedAd onDismiss...")
                (baseAdWrapper as? MyTargetRewardedAd)?.onAdDismiss()
                baseAdWrapper?.destroy()
                baseAdWrapper?.getAdListener()?.onAdDismissed()
            }

            // Only sets the wrapper's rewarded flag; the Reward argument is not read, and the cast
            // skips the call if no rewarded wrapper has loaded yet.
            override fun onReward(reward: Reward, ad: RewardedAd) {
                OverseasAdLoaderLogger.i(tag, "mytarget rewardedAd onReward...")
                (baseAdWrapper as? MyTargetRewardedAd)?.setRewarded(true)
            }

            // A failed show is only logged, and only when ad logging is open; no listener is
            // notified.
            override fun onFailedToShow(ad: RewardedAd) {
                if (AdLogUtils.isAdLogOpen())
                    OverseasAdLoaderLogger.e(tag, "mytarget rewardedAd onFailedToShow...$ad")
            }
        }
        // All rewarded listeners are attached before the load starts.
        rewardedAd.load()
    }
}
