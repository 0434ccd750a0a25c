/*
 * Base loader that third-party ad channels extend: subclasses supply channelInit and doRequest,
 * which report through callbacks, and this class turns both into blocking calls that return a
 * value or throw ChannelException. Channel start-up goes init → initChannelInner, which runs
 * channelInit on an IO coroutine and waits at most CHANNEL_INIT_TIMEOUT. Three fields shared by
 * all callers track whether start-up finished, whether it is in flight, and whether it ever
 * succeeded. A load calls initChannel and then requestAd, which filters the request, stores the
 * start time that fillInfoIntoAd later reads, and waits for doRequest's callback. Errors that are
 * not ChannelException are reported as events and wrapped before they are thrown.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import android.text.TextUtils
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.ad.overseas.base.utils.RegionUtils
import com.ixtavio.overseas.ad.api.AdObtainType
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.BaseChannelLoaderPro
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.Common.L2.CHANNEL_INIT_FAIL
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.Common.L2.REQUEST_FAIL
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.Common.L3.Init.FAIL_TO_GET_CHANNEL_APP_INFO
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.Common.L3.Init.GDPR_FORBIDDEN
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.Common.L3.Init.SDK_INIT_FAIL
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.Common.L3.Init.SDK_INIT_TIMEOUT
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.Common.L3.Init.SDK_NOT_ADAPTED
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.Common.L3.Init.SDK_NOT_INTEGRATION
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.Common.L3.Request.REQUEST_BUT_EXCEPTION
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.Common.L3.Request.REQUEST_REJECT_NULL_PLACEMENT_ID
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.Common.L3.Request.REQUEST_REJECT_VIDEO_DUE_TO_NOT_WIFI
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.api.utils.OvAdInitLogger
import com.ixtavio.overseas.ad.api.utils.OvAdStyleUtil
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.cmn.base.delegate.AdInfoProvider as AdInfoDelegate
import com.ixtavio.overseas.ad.cmn.base.delegate.ChannelAppInfoProvider
import com.ixtavio.overseas.ad.cmn.base.delegate.InitDelegate
import com.ixtavio.overseas.ad.cmn.base.delegate.InitDelegate as GdprDelegate
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfo
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.ChannelInitTypes
import com.ixtavio.overseas.ad.third.interapi.ChannelInitTypes.InitType.AD_SDK_INIT
import com.ixtavio.overseas.ad.third.interapi.ChannelInitTypes.InitType.LOAD_AD_INIT
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.avast.android.sdk.antivirus.partner.obfuscated.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @description 三方广告基础抽象类loader
 */
abstract class ThirdBaseChannelLoader(channel: Int) : BaseChannelLoaderPro<ThirdAdParams, IMultipleAd, InnerBaseAd>(channel) {
    override val tag: String = "ThirdBaseChannelLoader"
    /**
     * Set only after initChannelInner returns without throwing; a failed or timed-out start-up
     * leaves it false, so the next init call tries again under the lock in init.
     */
    private val channelInitialized = AtomicBoolean(false)
    /**
     * True while a channelInit coroutine is in flight. It stays true after the waiting caller
     * times out, until the subclass calls back or throws, so a later caller waits on
     * channelInitCountDown instead of launching a second start-up.
     */
    internal val channelInitializing = AtomicBoolean(false)
    /**
     * One-shot latch, counted down on the first successful start-up only; isInitSuccess reads its
     * count. Callers that did not launch start-up wait on it, so a failed start-up never releases
     * them before their timeout.
     */
    internal val channelInitCountDown = CountDownLatch(1)
    /**
     * The timeout is a budget in milliseconds (30000) for one init call, counted from the start
     * time taken in init rather than from the launch of the coroutine.
     */
    companion object {
        /**
         * 渠道初始化超时时长
         */
        const val CHANNEL_INIT_TIMEOUT = 30 * 1000L
    }

    /**
     * 过滤请求数据
     */
    @Throws(ChannelException::class)
    private fun filterRequest(context: Context?, channelReqContext: ChannelReqContext) {
        // A missing application context is rejected with the same sub-code as a missing placement
        // id.
        if (context == null) {
            throw ChannelException(
                REQUEST_FAIL, REQUEST_REJECT_NULL_PLACEMENT_ID
            )
        }
        // 判断应用adpos id为空，直接请求失败
        if (TextUtils.isEmpty(channelReqContext.channelInfo.placementId)) {
            throw ChannelException(
                REQUEST_FAIL, REQUEST_REJECT_NULL_PLACEMENT_ID
            )
        }
        // Applies only when the position disallows non-Wi-Fi video: reward placements are refused
        // unless the network type code for the app context is 1, and other placements pass
        // whatever the network.
        if (!channelReqContext.posIdInfoData.allowNonWifiVideo) {
            if (OvAdStyleUtil.isRewardAd(channelReqContext.channelInfo)) {
                //激励视频
                //如果激励视频不在wifi下则拒绝本次请求,不返回对应的sdk广告
                if (NetworkUtils.getNetWorkTypeInt(AppContextProvider.getAppContext()) != 1) {
                    throw ChannelException(
                        REQUEST_FAIL, REQUEST_REJECT_VIDEO_DUE_TO_NOT_WIFI
                    )
                }
            }
        }
    }

    /**
     * 广告渠道初始化核心代码
     */
    private fun initChannelInner(
        initType: ChannelInitTypes.InitType,
        channelAppInfo: ChannelAppInfo?,
        channelReqContext: ChannelReqContext?,
        startTime: Long
    ) {
        // These values only feed the log text; channelReqContext is null when start-up came
        // through init() or init(channelAppInfo), so each is read null-safely.
        val adPosId = channelReqContext?.requestAdParams?.posId
        val adRequestType = channelReqContext?.requestAdParams?.adRequestType
        val reqId = channelReqContext?.requestAdParams?.reqId
        val chainId = channelReqContext?.requestAdParams?.chainId
        val simpleParams = "adPosId:$adPosId,adRequestType:$adRequestType,initTYpe$initType,reqId:$reqId,chainId$chainId\n"
        if (AdLogUtils.isAdLogOpen()) {
            OvAdInitLogger.d(tag, "initChannelInner:${channelInitializing.get()}," + simpleParams)
        }
        var err: Throwable? = null
        // Per-call latch released by whichever of onInitSuccess, onInitFailed or the catch block
        // runs, so the launching caller learns about failure as well as success.
        val initDone = CountDownLatch(1)
        // 若已经在初始化，则等待结果
        val launched = channelInitializing.compareAndSet(false, true)
        if (launched) {
            // channelInit runs on an IO coroutine so this thread can bound its wait with a
            // timeout; a callback that arrives after that timeout still updates the shared flag
            // and latch.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    if (AdLogUtils.isAdLogOpen()) {
                        OvAdInitLogger.d(tag, "channelInit:$simpleParams")
                    }
                    channelInit(initType, channelAppInfo, channelReqContext, object : ChannelInitCallback {
                        override fun onInitSuccess() {
                            OvAdInitLogger.d(tag, simpleParams + " channelInit.onInitSuccess")
                            // 倒计时减1，这样后面的请求都不需要等待初始化结果了
                            channelInitCountDown.countDown()
                            // 初始化结束，finish掉
                            channelInitializing.set(false)
                            initDone.countDown()
                        }

                        override fun onInitFailed(e: ChannelException) {
                            // 异常信息保存，最外面抛出
                            OvAdInitLogger.d(tag, simpleParams + " channelInit.onInitFailed:${e.message}")
                            // err is a local captured by the callback; when await returns true,
                            // the count-down that follows this write makes it visible to the
                            // waiting thread.
                            err = e
                            // 初始化结束，finish掉
                            channelInitializing.set(false)
                            initDone.countDown()
                        }
                    })
                } catch (t: Throwable) {
                    // 异常信息保存，最外面抛出
                    OvAdInitLogger.w(tag, simpleParams + " channelInit.err:${t.message}")
                    // Exceptions thrown synchronously by channelInit, including
                    // ClassNotFoundException when the channel SDK classes are absent, are handled
                    // like a failure callback.
                    err = t
                    // 初始化结束，finish掉
                    channelInitializing.set(false)
                    initDone.countDown()
                }
            }
        }
        // 带着超时时长等待初始化结果
        val usingTime = System.currentTimeMillis() - startTime
        // Example: if init took startTime and this thread then waited 20000 ms for the lock in
        // init, awaitTimeout is 10000 ms; past 30000 ms it does not wait at all and counts as not
        // successful.
        val awaitTimeout = CHANNEL_INIT_TIMEOUT - usingTime
        val initSuccess = if (awaitTimeout <= 0) {
            false
        } else {
            (if (launched) initDone else channelInitCountDown).await(awaitTimeout, TimeUnit.MILLISECONDS)
        }
        // await returning true only means the launched start-up ended; isInitSuccess tells success
        // apart from onInitFailed, which also releases initDone.
        if (initSuccess && isInitSuccess()) {
            return
        }
        val initErr = err
        // A ChannelException passes through unchanged, a missing class means the SDK is not
        // integrated, and any other throwable is reported and becomes SDK_INIT_FAIL. No recorded
        // error means the wait ran out; a caller that did not launch start-up never gets err set,
        // so it always sees SDK_INIT_TIMEOUT.
        val exception = if (initErr != null) {
            if (initErr is ChannelException) {
                initErr
            } else if (initErr is ClassNotFoundException) {
                // 客户端没有依赖渠道的sdk
                ChannelException(CHANNEL_INIT_FAIL, SDK_NOT_INTEGRATION)
            } else {
                // 上报渠道初始化错误事件
                reportChannelInitError(channelReqContext, initErr)
                // 其他渠道初始化错误
                ChannelException(CHANNEL_INIT_FAIL, SDK_INIT_FAIL)
            }
        } else {
            ChannelException(CHANNEL_INIT_FAIL, SDK_INIT_TIMEOUT)
        }
        OvAdInitLogger.w(tag, simpleParams + " initChannelInner.throw:" + exception.message, exception)
        throw exception
    }

    /**
     * 上报渠道初始化异常
     */
    private fun reportChannelInitError(channelReqContext: ChannelReqContext?, initErr: Throwable) {
        // Both ids may be null when init ran without a request context; the wrapped
        // RuntimeException carries the channel number and keeps the original throwable as its
        // cause.
        val adParams = channelReqContext?.requestAdParams
        val thirdPosId = channelReqContext?.posIdInfoData?.adPosId
        EventReportUtils.reportException(
            adParams, thirdPosId, ResponseErr.ExpFrom.FROM_THIRD_CHANNEL_INIT_ERROR, RuntimeException("channel init error:$channel,${initErr.javaClass.simpleName}:${initErr.message}", initErr)
        )
    }

    /**
     * Subclass start-up hook. initChannelInner treats a thrown exception like onInitFailed; if
     * neither callback arrives, callers stop waiting at the timeout and get SDK_INIT_TIMEOUT.
     */
    @Throws(ChannelException::class)
    abstract fun channelInit(initType: ChannelInitTypes.InitType, channelAppInfo: ChannelAppInfo?, channelReqContext: ChannelReqContext?, callback: ChannelInitCallback)
    /**
     * The channel ad already implements IMultipleAd, so it is returned as is; dataPersistence,
     * filterAd and loadAdResource below do nothing here.
     */
    override fun transformAd(channelReqContext: ChannelReqContext, ad: InnerBaseAd): IMultipleAd = ad

    override fun dataPersistence(channelReqContext: ChannelReqContext, response: IMultipleAd, ad: InnerBaseAd) {
    }

    override fun filterAd(channelReqContext: ChannelReqContext, ad: InnerBaseAd) {
    }

    /**
     * Start-up on the load path uses LOAD_AD_INIT, so unlike init() it skips the region check in
     * verifyChannel; once channelInitCountDown reaches zero it returns at once.
     */
    override fun initChannel(channelReqContext: ChannelReqContext) {
        if (AdLogUtils.isAdLogOpen()) {
            OvAdInitLogger.d(tag, "initChannel:${channelInitialized.get()}," + channelReqContext.requestAdParams.reqId + "," + channelReqContext.requestAdParams.chainId)
        }
        if (!isInitSuccess()) {
            init(LOAD_AD_INIT, null, channelReqContext)
        }
    }

    override fun loadAdResource(channelReqContext: ChannelReqContext, ad: InnerBaseAd) {
    }

    /**
     * The built params are also stored in the request context under KEY_THIRD_PARAMS, so they can
     * be read back from ext by that key.
     */
    override fun buildRequest(channelReqContext: ChannelReqContext): ThirdAdParams = ThirdAdParams.Builder().setTestDeviceList(channelReqContext.requestAdParams.testDeviceList).setPosId(channelReqContext.posIdInfoData.adPosId).setMediaReqId(channelReqContext.requestAdParams.mediaReqId).setReqId(channelReqContext.requestAdParams.reqId).setUseTemplate(channelReqContext.requestAdParams.isUseTemplate).setChainId(channelReqContext.requestAdParams.chainId).setAdWidthPixels(channelReqContext.requestAdParams.adWidthPixels).setAdRequestType(channelReqContext.requestAdParams.adRequestType).build().apply {
        //放在上下文中
        channelReqContext.putExt(ReqExt.KEY_THIRD_PARAMS, this)
    }

    override fun fillInfoIntoAd(channelReqContext: ChannelReqContext, request: ThirdAdParams, ad: InnerBaseAd) {
        val now = System.currentTimeMillis()
        ad.reqId = channelReqContext.requestAdParams.reqId
        // Cost time runs from the start time that requestAd stored; if the key is absent, the
        // fallback 0 makes the cost equal to the current epoch time.
        ad.setCostTime(now - (channelReqContext.ext.get(ReqExt.KEY_THIRD_AD_REQUEST_START_TIME) as? Long ?: 0L))
        // 填充渠道广告位信息
        ad.setChannelPosId(channelReqContext.channelInfo.placementId ?: "")
        ad.setPosId(channelReqContext.posIdInfoData.adPosId ?: "")
        ad.setChainId(channelReqContext.requestAdParams.chainId ?: "")
        ad.setBidRankId(request.bidRankId ?: "")
        ad.setCreateTime(now)
        ad.setExtInfo(channelReqContext.channelInfo.extInfo)
        // 填充获取到的广告时间的类型为网络请求
        ad.setObtainType(AdObtainType.AD_OBTAIN_TYPE_NET)
        // 填充广告请求类型
        ad.setAdRequestType(channelReqContext.requestAdParams.adRequestType)
        // 媒体透传数据给sdk
        ad.setMediaTransparency(channelReqContext.requestAdParams.mediaTransparencyString)
        // 生成traceId
        ad.traceId = ThirdAdTraceIdHelper.makeTraceId(channelReqContext.posIdInfoData.adPosId, channel, ad.adId, channelReqContext.requestAdParams.reqId, request.chainId)
    }

    override fun getReportShowData(channelReqContext: ChannelReqContext, ad: InnerBaseAd): Pair<IMultipleAd, String>? {
        return if (ad != null) {
            // Pairs the ad with the info string built by the ad info provider, for show reporting.
            Pair(ad, AdInfoDelegate.getAdInfo(ad))
        } else {
            null
        }
    }

    /**
     * The cast has no type test first, so a response that is not an InnerBaseAd throws
     * ClassCastException.
     */
    override fun parseData(channelReqContext: ChannelReqContext, response: IMultipleAd) = response as InnerBaseAd

    //将实际的请求逻辑在子类中实现，但在第三方广告的代理类中正好把异步转为同步
    override fun requestAd(channelReqContext: ChannelReqContext, request: ThirdAdParams): IMultipleAd {
        // These values only feed the log text; posType and posStyle are the proto enum values for
        // the placement's codes.
        val adPosId = channelReqContext.requestAdParams.posId
        val posType = ChannelPlacement.PosType.fromValue(channelReqContext.channelInfo.posType)
        val posStyle = ChannelPlacement.PosStyle.fromValue(channelReqContext.channelInfo.posStyle)
        val adRequestType = channelReqContext.requestAdParams.adRequestType
        val reqId = channelReqContext.requestAdParams.reqId
        val chainId = channelReqContext.requestAdParams.chainId
        val simpleParams = "adPosId:$adPosId,\nposType:$posType,\nposStyle:$posStyle,\nadRequestType:$adRequestType,\nreqId:$reqId,chainId$chainId\n"
        val context = AppContextProvider.getAppContext()
        // Throws before any SDK call if the context or placement id is missing, or if a reward
        // placement is refused by network type; this is why context!! below cannot fail.
        filterRequest(context, channelReqContext)
        // Turns doRequest's callback into a blocking result: the callback writes result or error,
        // then releases this latch.
        val latch = CountDownLatch(1)
        var result: IMultipleAd? = null
        var error: Throwable? = null
        // 记录请求开始时间
        channelReqContext.putExt(ReqExt.KEY_THIRD_AD_REQUEST_START_TIME, System.currentTimeMillis())
        try {
            if (AdLogUtils.isAdLogOpen()) {
                OverseasAdLoaderLogger.d(tag, "doRequest: $simpleParams")
            }
            doRequest(context!!.applicationContext, channelReqContext, request, object : AdRequestCallback {
                override fun onSuccess(ad: IMultipleAd) {
                    OverseasAdLoaderLogger.d(
                        tag, simpleParams + " " + "requestAd.onSuccess: costTime:${System.currentTimeMillis() - channelReqContext.startTime}"
                    )
                    result = ad
                    // 执行完成，finish掉
                    latch.countDown()
                }

                override fun onFailed(e: ChannelException) {
                    OverseasAdLoaderLogger.w(
                        tag, "$simpleParams  requestAd.onFailed: costTime:${System.currentTimeMillis() - channelReqContext.startTime}",
                        e
                    )
                    error = e
                    latch.countDown()
                }
            })
        } catch (t: Throwable) {
            // A throw from doRequest is handled like onFailed, so a subclass may fail either
            // through the callback or by throwing.
            error = t
            latch.countDown()
        }
        // Waits with no time limit; the call returns only after onSuccess, onFailed or an
        // exception thrown by doRequest releases the latch.
        latch.await()
        val reqErr = error
        if (reqErr == null) {
            // 一切正常，无报错，返回结果
            return result!!
        } else {
            // A ChannelException from the subclass is rethrown unchanged; anything else is
            // reported as a load error and wrapped with the throwable's message, or "" when it has
            // none.
            if (reqErr is ChannelException) {
                // 直接抛出
                throw reqErr
            } else {
                // 上报渠道加载错误事件，再转换为ChannelException抛出
                reportChannelLoadError(channelReqContext, reqErr)
                throw ChannelException(REQUEST_FAIL, reqErr.message ?: "", REQUEST_BUT_EXCEPTION)
            }
        }
    }

    /**
     * 上报渠道加载错误
     */
    fun reportChannelLoadError(channelReqContext: ChannelReqContext, reqErr: Throwable) {
        // Works like reportChannelInitError but for the load path, where the request context is
        // never null.
        val adParams = channelReqContext.requestAdParams
        val thirdPosId = channelReqContext.posIdInfoData.adPosId
        EventReportUtils.reportException(
            adParams, thirdPosId, ResponseErr.ExpFrom.FROM_THIRD_CHANNEL_LOAD_ERROR
            ,RuntimeException("channel load error:$channel,${reqErr.javaClass.simpleName}:${reqErr.message}", reqErr)
        )
    }

    /**
     * 发起实际的广告请求
     */
    abstract fun doRequest(context: Context, channelReqContext: ChannelReqContext, requestParams: ThirdAdParams, adRequestCallback: AdRequestCallback)

    /**
     * 渠道对应的广告回调
     */
    interface AdRequestCallback {
        /**
         * 广告请求成功回调
         * @param ad 广告对象
         */
        fun onSuccess(ad: IMultipleAd)

        /**
         * 广告请求失败回调
         */
        fun onFailed(e: ChannelException)
    }

    /**
     * 广告渠道的初始化回调
     */
    interface ChannelInitCallback {
        /**
         * 初始化成功
         */
        fun onInitSuccess()

        /**
         * 初始化失败
         */
        fun onInitFailed(e: ChannelException)
    }

    /**
     * 广告渠道初始化
     * @param initType 初始化类型
     * @param channelAppInfo:可以为空
     */
    @Throws(ChannelException::class)
    fun init(initType: ChannelInitTypes.InitType, channelAppInfo: ChannelAppInfo? = null, channelReqContext: ChannelReqContext? = null): Boolean {
        if (AdLogUtils.isAdLogOpen()) {
            OvAdInitLogger.d(tag, "init:${initType.name}")
        }
        // 检查初始化类型，若是主动初始化则需要验证下渠道
        if (initType == AD_SDK_INIT) {
            // Only direct start-up (AD_SDK_INIT, used by both no-request overloads) checks that
            // the region allows this channel; a refusal throws before any lock or timing.
            verifyChannel()
        }
        // Taken before the lock, so time spent waiting for another thread's init counts against
        // CHANNEL_INIT_TIMEOUT.
        val startTime = System.currentTimeMillis()
        // Double-checked: the second check under the lock stops a thread that waited on the
        // monitor from starting again after another finished. If initChannelInner throws,
        // channelInitialized stays false and the exception leaves init.
        if (!channelInitialized.get()) {
            synchronized(channelInitialized) {
                if (!channelInitialized.get()) {
                    initChannelInner(initType, channelAppInfo, channelReqContext, startTime)
                    // 初始化结束
                    channelInitialized.set(true)
                }
            }
        }
        // Always true when reached; failures surface as ChannelException rather than as false.
        return true
    }


    /**
     * 是否初始化成功
     */
    fun isInitSuccess(): Boolean {
        // Zero only after some onInitSuccess call, and a latch never counts back up, so success is
        // permanent for this loader instance.
        return channelInitCountDown.count == 0L
    }

    /**
     * Direct start-up with no config; channelAppInfo stays null.
     */
    @Throws(ChannelException::class)
    fun init(): Boolean {
        return init(AD_SDK_INIT, null, null)
    }

    /**
     * Direct start-up with explicit channel config, which is passed through to channelInit.
     */
    @Throws(ChannelException::class)
    fun init(channelAppInfo: ChannelAppInfo): Boolean {
        return init(AD_SDK_INIT, channelAppInfo, null)
    }

    /**
     * Keys into the request context's ext map: one for the built params, one for the millisecond
     * start time that fillInfoIntoAd subtracts.
     */
    object ReqExt {
        const val KEY_THIRD_PARAMS = "third_params"
        const val KEY_THIRD_AD_REQUEST_START_TIME = "third_ad_request_start_time"
    }

    /**
     * 获取当前渠道的配置信息
     * @param channelAppInfo：没传的话就通过缓存获取，为空则抛异常
     */
    @Throws(ChannelException::class)
    fun getChannelAppInfo(channelAppInfo: ChannelAppInfo?): ChannelAppInfo {
        var channelAppInfoItem = channelAppInfo
        if (channelAppInfoItem == null) {
            // An explicit argument always wins; otherwise the config is looked up by this loader's
            // channel number in the provider's map.
            channelAppInfoItem = ChannelAppInfoProvider.getChannelAppInfoDataMapNew()[channel]
            // 如果为空，需要报错
            if (channelAppInfoItem == null) {
                throw ChannelException(CHANNEL_INIT_FAIL, FAIL_TO_GET_CHANNEL_APP_INFO)
            }
        }
        return channelAppInfoItem
    }

    /**
     * A channel that the cloud config forbids in the device's region is not started.
     */
    @Throws(ChannelException::class)
    private fun verifyChannel() {
        val context = AppContextProvider.getAppContext()
        // InitDelegate decides from the app context, the channel number and the region; a refusal
        // maps to SDK_NOT_ADAPTED, with the channel number in the message.
        if (!InitDelegate.canInit(context, channel, RegionUtils.getRegion(context))) {
            throw ChannelException(CHANNEL_INIT_FAIL, "channel forbidden:$channel", SDK_NOT_ADAPTED)
        }
    }

    /**
     * GDPR地区禁止初始化渠道
     */
    @Throws(ChannelException::class)
    fun verifyGDPR() {
        // Throws GDPR_FORBIDDEN, with the channel number in the message, whenever the delegate
        // reports a GDPR case.
        if (GdprDelegate.isGDPR()) {
            throw ChannelException(CHANNEL_INIT_FAIL, "gdpr forbidden:$channel", GDPR_FORBIDDEN)
        }
    }

}
