/*
 * Loads one ad for this loader's posId. It checks the request and its strategy, fires every
 * supported channel to fill a shared ad pool, then polls that pool within a timeout budget and
 * converts the polled IMultipleAd into the subclass's AD type. loadAd drives this flow: it arms a
 * TimeoutChecker, resolves the strategy, picks the cache-only or online path, and routes success
 * or any Throwable through that checker, so at most one of notifySuccess and notifyError reaches
 * the listener. Online loads and preloads both go through loadAdOnline. Preloads are gated by the
 * shared per-posId preloadingMark, so only one runs at a time. statRes reports results and timings
 * after each load.
 */
package com.ixtavio.overseas.ad.entry.nv.api.pro

import android.content.Context
import android.text.TextUtils

import com.avast.android.sdk.antivirus.partner.obfuscated.vb7
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.ad.overseas.base.utils.AdUtils
import com.ixtavio.overseas.ad.api.AdCallbackThreadType
import com.ixtavio.overseas.ad.api.AdInitCallbacks
import com.ixtavio.overseas.ad.api.AdRequestType
import com.ixtavio.overseas.ad.api.IBaseAdListener
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.BaseChannelLoaderPro.LoaderRecord
import com.ixtavio.overseas.ad.api.pro.TraceUtil
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.context.ReqContext
import com.ixtavio.overseas.ad.api.pro.exception.BaseException
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.exception.InnerException
import com.ixtavio.overseas.ad.api.pro.exception.PoolException
import com.ixtavio.overseas.ad.api.pro.exception.StrategyException
import com.ixtavio.overseas.ad.api.pro.exception.VerifyException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Res
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Res.L2.Inner
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Res.L2.Strategy
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Res.L2.Verify
import com.ixtavio.overseas.ad.api.pro.response.ResultInfo
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.biz.mix.api.ivt.IVTSDKInitializer
import com.ixtavio.overseas.ad.biz.mix.api.pro.MixChannelDiskCacheHelper
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement.PosType
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import com.ixtavio.overseas.ad.cmn.base.delegate.FrequencyDelegate
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.entry.nv.interapi.cache.AdCacheManager
import com.ixtavio.overseas.ad.entry.nv.interapi.cache.CachePoolConfig
import com.ixtavio.overseas.ad.entry.nv.interapi.AdLoader2
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import com.ixtavio.overseas.ad.strategy.api.AdSourceUtils
import com.ixtavio.overseas.ad.strategy.api.cloudconfig.CloudConfigSwitch
import com.ixtavio.overseas.ad.strategy.api.response.ChannelInfo
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Subclasses supply the supported placement types, the conversion from IMultipleAd to AD and the
 * success callback; pooling, timeouts, preloading and reporting are shared here.
 */
abstract class BaseAdLoaderPro<LISTENER : IBaseAdListener, AD>(
    val context: Context?,
    val posId: String?, val listener: LISTENER?
) : AdLoader2 {

    /**
     * Companion members are shared by all loader instances, so preloadingMark holds one flag per
     * posId however many loaders exist for it.
     */
    companion object {
        /**
         * Default milliseconds handed to CloudConfigSwitch.getPoolReserveTime; the reserve is held
         * back from the online wait so the final pool poll still fits inside the timeout.
         */
        const val TIME_AD_POOL_RESERVE = 20
        /**
         * Bounds in milliseconds for the effective channel timeout in getTimeout, and the range in
         * which getAndStartTimeoutCheck arms its own timer.
         */
        const val TIME_OUT_MIN = 100
        const val TIME_OUT_MAX = 60 * 1000


        /**
         * 用于标识[posId]正在预加载
         */
        val preloadingMark = ConcurrentHashMap<String, AtomicBoolean>()

        /**
         * Section names passed to TraceUtil.traceStart and traceEnd; EXEC_CHANNEL is a prefix
         * completed with a sub-channel name, giving for example "execChannel:3_0".
         */
        object Trace {
            const val EXEC_CHANNEL = "execChannel:"
            const val WAIT_CHANNELS = "waitChannels"
            const val GET_AND_CHECK_STG = "getAndCheckStrategy"
            const val LOAD_AD_ONLINE = "loadAdOnline"
            const val GET_AD_FROM_POOL = "getAdFromPool"
            const val LOAD_AD = "loadAd"
        }

        /**
         * Keys of the per-request timeStat map; genTimeStatMap reports only START through POOL, so
         * the other keys appear only in the debug statRes log.
         */
        object TimeStat {
            const val START = "startCostTime"
            const val STRATEGY = "stgCostTime"
            const val CHANNELS = "channelsCostTime"
            const val LOAD = "reqCostTime"
            const val POOL = "poolCostTime"
            const val TRANSFORM = "transform"
            const val FILL_AD_INFO = "fill_ad_info"
            const val NOTIFY_SUCCESS = "notify_success"
        }

        /**
         * Keys for ReqContext.ext; POOL_RESERVE_TIME is written in loadAd and read back as Int in
         * loadAdOnline.
         */
        object ReqExt {
            const val POOL_RESERVE_TIME = "poolReserveTime"
        }
    }

    private val preloading = AtomicBoolean(false)

    /**
     * Log tag used by every log call here, including the calls made through TimeoutChecker.
     */
    open val tag: String = "BaseAdLoaderPro"

    open fun synchronousPullStrategy(): Boolean = true


    /**
     * Each construction resets the shared mark for this posId to false; a null posId registers
     * nothing, and preLoadAd later reads the mark with a non-null assertion.
     */
    init {
        posId?.let {
            preloadingMark[it] = AtomicBoolean(false)
        }
    }

    /**
     * filterChannelPosInfos compares the value of each type against each channel's posType; an
     * empty list makes the strategy check fail with UN_SUPPORT_POS_TYPE.
     */
    abstract fun getPosType(): List<PosType>

    /**
     * 将多媒体广告对象转换为业务广告对象
     */
    @Throws(VerifyException::class)
    abstract fun transformAd(
        reqAdParams: ReqNativeAdParams,
        multipleAd: IMultipleAd
    ): AD

    /**
     * Reached only through TimeoutChecker.notifySuccess, and only when no error or timeout was
     * reported first for the same request.
     */
    abstract fun notifySuccess(reqAdParams: ReqNativeAdParams, ad: AD)

    /**
     * Returns nothing; the caller learns the outcome only through the listener, via notifySuccess
     * or notifyError.
     */
    override fun loadAd(reqAdParams: ReqNativeAdParams?) {
        val startTime = System.currentTimeMillis()
        if (AdLogUtils.isAdLogOpen()) OverseasAdLoaderLogger.d(
            tag,
            "loadAd: posId:" + posId + ", " + reqAdParams
        )
        // Works on a copy built from newBuilderWithReqId, or on fresh params when none are given,
        // with posId forced to this loader's posId.
        val newRequestAdParams = (reqAdParams?.newBuilderWithReqId()
            ?: ReqNativeAdParams.Builder())
            .setPosId(posId)
            .build()
        // Created before any work, so its timer counts from the caller's start time; a missing
        // request timeout passes 0, which leaves no timer armed.
        val timeoutChecker =
            getAndStartTimeoutCheck(
                this, newRequestAdParams, startTime,
                reqAdParams?.timeout?.toLong() ?: 0
            )
        statReq(newRequestAdParams)
        // Everything below runs in the block handed to vb7.d; its result or failure is delivered
        // through timeoutChecker, not returned.
        vb7.d {
            var grsCost: Long = 0
            val timeStat = LinkedHashMap<String, Long>()
            // Declared outside try so the catch and finally blocks can report whatever stage was
            // reached; each stays null if the failure came before it was set.
            var posIdInfoData = null as PosIdInfoData?
            var responseInfo = null as ResultInfo?
            var multipleAd = null as Pair<IMultipleAd, String>?
            val taskRecord = LinkedHashMap<String, MutableList<LoaderRecord>>()
            var reqContext = null as ReqContext?
            TraceUtil.traceStart(Trace.LOAD_AD)
            // Read once per request and reused for both the wait budget and the final report.
            val reserveTime = CloudConfigSwitch.getPoolReserveTime(TIME_AD_POOL_RESERVE)
            try {
                timeStat[TimeStat.START] = System.currentTimeMillis() - startTime
                val stgStart = System.currentTimeMillis()
                verifyRequest(newRequestAdParams)
                // Throws StrategyException before any channel is touched if the strategy is empty,
                // blocked or unsupported.
                posIdInfoData = getAndCheckStrategy(newRequestAdParams)
                timeStat[TimeStat.STRATEGY] = System.currentTimeMillis() - stgStart

                reqContext =
                        ReqContext(newRequestAdParams, posIdInfoData, startTime, timeStat, taskRecord)
                // Stored so loadAdOnline can subtract it from its wait budget.
                reqContext.ext[ReqExt.POOL_RESERVE_TIME] = reserveTime

                // Cache-only requests just poll the pool, while normal and auto-display requests
                // fire channels and then wait. Preload and any other type ends in VerifyException
                // with ILLEGAL_REQUEST_TYPE.
                when (newRequestAdParams.adRequestType) {
                    AdRequestType.REQUEST_ONLY_USE_CACHE -> multipleAd = loadAdFromCache(reqContext)
                    AdRequestType.REQUEST_NORMAL, AdRequestType.SDK_INTERNAL_REQUEST_AUTO_DISPLAY -> multipleAd =
                        loadAdOnline(reqContext, true)
                    else -> throw VerifyException(
                        Verify.ILLEGAL_REQUEST_TYPE,
                        "un-support type:" + newRequestAdParams.adRequestType.value
                    )
                }
                //转接广告对象
                val transformStart = System.currentTimeMillis()
                // The pair is non-null here, because both paths either return a pair from
                // getAdFromPool or throw. A VerifyException from transformAd lands in the catch
                // below as a verify error.
                val ad = transformAd(newRequestAdParams, multipleAd!!.first)
                timeStat[TimeStat.TRANSFORM] = System.currentTimeMillis() - transformStart

                //后填充业务所需要的信息
                val fillAdInfoStart = System.currentTimeMillis()
                fillInfoIntoAd(newRequestAdParams, multipleAd.first)
                timeStat[TimeStat.FILL_AD_INFO] = System.currentTimeMillis() - fillAdInfoStart

                // Total time up to the notify, stored so the report leaves out the time the
                // listener itself takes.
                grsCost = System.currentTimeMillis() - startTime
                val notifySuccessStart = System.currentTimeMillis()
                // If the timer already fired, this puts the ad back into the pool and throws a
                // timeout PoolException. The catch below turns it into a POOL_ERROR result, and
                // its second notifyError is ignored by the checker.
                timeoutChecker.notifySuccess(reqContext, multipleAd.first, ad)
                timeStat[TimeStat.NOTIFY_SUCCESS] = System.currentTimeMillis() - notifySuccessStart
                responseInfo = ResultInfo(
                    ResponseErr.Res.L1.SUCCESS
                )
            } catch (ex: Throwable) {
                // BaseException subclasses are expected outcomes; only other throwables are logged
                // as warnings and reported as exceptions.
                if (ex !is BaseException) {
                    OverseasAdLoaderLogger.w(tag, "loadAd.err:", ex)
                    EventReportUtils.reportException(
                        newRequestAdParams, posId, ResponseErr.ExpFrom.FROM_RES, ex
                    )
                }
                responseInfo = genResultInfo(ex)
                grsCost = System.currentTimeMillis() - startTime
                // reqContext is still null when verification or strategy loading failed, so
                // notifyError keeps the generic message instead of per-channel details.
                timeoutChecker.notifyError(
                    reqContext, newRequestAdParams, responseInfo,
                    posIdInfoData
                )
            } finally {
                TraceUtil.traceEnd(Trace.LOAD_AD)
                // Runs for success and failure alike; when grsCost was never set, the elapsed time
                // is measured here instead.
                statRes(
                    newRequestAdParams, posIdInfoData, timeStat, taskRecord, multipleAd,
                    responseInfo!!, reserveTime, if (grsCost != 0L) grsCost else System.currentTimeMillis() - startTime
                )
            }
        }

    }

    /**
     * Passes when at least one strategy channel has a supported posType. Example: getPosType gives
     * one type with value 2 and the channels have posType 1 and 3, so it throws with
     * "expected:…,actual:…" and 2 as the extra value.
     */
    @Throws(StrategyException::class)
    private fun verifyRequestStyle(reqAdParams: ReqNativeAdParams, posIdInfoData: PosIdInfoData) {
        val supportPosType = getPosType()

        if (supportPosType.isEmpty()) throw StrategyException(
            Strategy.UN_SUPPORT_POS_TYPE
        )
        val channelPlacements = filterChannelPosInfos(posIdInfoData, supportPosType)
        if (channelPlacements.isNotEmpty()) return
        throw StrategyException(
            Strategy.UN_SUPPORT_POS_TYPE,
            "expected:$supportPosType,actual:" + posIdInfoData.channelPosInfoDataList,
            supportPosType[0].value
        )
    }

    /**
     * Used for REQUEST_ONLY_USE_CACHE; it returns the pooled ad or rethrows the PoolException, and
     * records the poll time either way.
     */
    @Throws(PoolException::class)
    private fun loadAdFromCache(reqContext: ReqContext): Pair<IMultipleAd, String> {
        val startTime = System.currentTimeMillis()
        try {
            return getAdFromPool(reqContext)
        } finally {
            reqContext.timeStat[TimeStat.POOL] = System.currentTimeMillis() - startTime
            // The background refill starts after the poll, so the poll only sees ads already
            // pooled or on disk, never the refill's own.
            preLoadAd(reqContext, true)
        }
    }

    /**
     * Fires one request per supported channel. With needReturnAd true, it waits within the timeout
     * budget and then polls the pool. Channel results go only into the pool, so the ad returned
     * can be any pooled ad for posId. With needReturnAd false, as in preloads, it returns null
     * right after launching.
     */
    @Throws(InnerException::class, PoolException::class, InterruptedException::class)
    private fun loadAdOnline(
        reqContext: ReqContext,
        needReturnAd: Boolean = false
    ): Pair<IMultipleAd, String>? {
        var localAdPair = null as Pair<IMultipleAd, String>?
        TraceUtil.traceStart(Trace.LOAD_AD_ONLINE)
        val startTime = System.currentTimeMillis()
        // A concurrent map handed to every channel task; it is copied into reqContext.taskRecord
        // only after the wait.
        val taskRecord = ConcurrentHashMap<String, MutableList<LoaderRecord>>()

        val timeout = getTimeout(reqContext)
        OverseasAdLoaderLogger.d(tag, "loadAdOnline.timeout:$timeout")

        // Keeps the strategy's order and drops channels whose posType this loader cannot show.
        val filterChannelPosInfos =
            filterChannelPosInfos(reqContext.posIdInfoData, getPosType())
        if (AdLogUtils.isAdLogOpen() && filterChannelPosInfos.size != reqContext.posIdInfoData.channelPosInfoDataList.size) OverseasAdLoaderLogger.d(
            tag,
            "loadAdOnline.filterChannel,\nbefore:" + reqContext.posIdInfoData.channelPosInfoDataList + ",\nafter:" + filterChannelPosInfos
        )
        // Sized to the filtered list. Each entry counts down once, whether it is skipped, succeeds
        // or fails, so the wait can end early once every entry is done.
        var latchBack = CountDownLatch(filterChannelPosInfos.size)
        var memBefore = false    //标识是否已发起过渠道5的请求
        filterChannelPosInfos.forEachIndexed { index, channelInfo ->
            val channelPosType = channelInfo.channel
            val subChannelName =
                channelInfo.channel.toString() + "_" + index
            //渠道5只发起一次请求
            if (channelPosType == 5) {
                // Later channel-5 entries still count down, so the latch total matches the list
                // size. Example: channels [5, 3, 5] launch two tasks and count the third down at
                // once.
                if (memBefore) {
                    latchBack.countDown()
                    return@forEachIndexed
                } else {
                    memBefore = true
                }
            }
            val name = Trace.EXEC_CHANNEL + subChannelName
            TraceUtil.traceStart(name)
            // Each task gets its own ChannelReqContext with a fresh request copy and a sub-channel
            // name such as "3_1", built from the channel and its index.
            vb7.d {
                try {
                    val nodeBackTmp =
                        AdChannelLoaderFactoryPro.getChannelLoader(channelPosType)
                    val adTemp = nodeBackTmp.requestAd(
                        ChannelReqContext(
                            subChannelName,
                            channelInfo,
                            reqContext.requestAdParams.newBuilderWithReqId().build(),
                            reqContext.posIdInfoData, taskRecord
                        )
                    )
                    // Success only adds to the shared pool; the waiting request picks ads up later
                    // through getAdFromPool.
                    addAdIntoPool(reqContext.posIdInfoData, adTemp)
                } catch (ex: Throwable) {
                    try {
                        OverseasAdLoaderLogger.w(tag, "loadAdOnline.err:", ex)
                        // Other throwables are reported as sub-channel exceptions. A BaseException
                        // is kept in channelLoadErrRecord keyed by channel, so a later failure of
                        // the same channel replaces an earlier one; notifyError builds its message
                        // from this record.
                        if (ex !is BaseException) EventReportUtils.reportException(
                            reqContext.requestAdParams, posId,
                            ResponseErr.ExpFrom.FROM_RES_SUB_CHANNEL, ex
                        )
                        else reqContext.channelLoadErrRecord[channelPosType] = ex

                    } finally {
                        latchBack.countDown()
                    }
                    // Leaves the lambda so the success-path countDown below does not run as well.
                    return@d
                }
                latchBack.countDown()
            }
            TraceUtil.traceEnd(name)
        }

        if (needReturnAd) {
            val costTime = System.currentTimeMillis() - reqContext.startTime
            val poolReserveTime =
                reqContext.ext[ReqExt.POOL_RESERVE_TIME] as Int
            // Time left for waiting on channels. Example: timeout 3000, 400 ms already spent since
            // loadAd started and a reserve of 20 give a waitTime of 2580. If setup took more than
            // timeout minus reserve, the value is negative and the request fails with
            // WAIT_TIME_OUT without polling.
            val waitTime = timeout - costTime - poolReserveTime
            OverseasAdLoaderLogger.d(
                tag,
                "loadAdOnline.timeout:" + timeout + ",costTime:" + costTime + ",poolReserveTime:" + poolReserveTime + ",waitTime:" + waitTime
            )
            reqContext.timeStat[TimeStat.CHANNELS] = System.currentTimeMillis() - startTime
            var time = System.currentTimeMillis()
            if (waitTime >= 0) {
                TraceUtil.traceStart(Trace.WAIT_CHANNELS)
                // A timed-out wait is only logged; the pool is still polled, so ads from channels
                // that finished in time can still be returned.
                if (!latchBack.await(waitTime, TimeUnit.MILLISECONDS)) OverseasAdLoaderLogger.w(
                    tag,
                    "loadAdOnline.waitTasks.timeout:$waitTime"
                )
                // Copies each list, so tasks that are still running cannot change what gets
                // reported.
                reqContext.taskRecord.putAll(taskRecord.map { entry ->
                    entry.key to ArrayList(
                        entry.value
                    )
                })
                TraceUtil.traceEnd(Trace.WAIT_CHANNELS)
                reqContext.timeStat[TimeStat.LOAD] = System.currentTimeMillis() - time
                time = System.currentTimeMillis()
                try {
                    // Fails with PoolException when no channel added an ad and no disk cache could
                    // refill the pool.
                    localAdPair = getAdFromPool(reqContext)
                } finally {
                    reqContext.timeStat[TimeStat.POOL] = System.currentTimeMillis() - time
                    TraceUtil.traceEnd(Trace.LOAD_AD_ONLINE)
                }
            } else {
                throw InnerException(
                    Inner.WAIT_TIME_OUT,
                    "loadAdOnline.timeout:$waitTime,$timeout"
                )
            }
        } else {
            TraceUtil.traceEnd(Trace.LOAD_AD_ONLINE)
        }
        return localAdPair
    }

    /**
     * A positive request timeout can only shorten the strategy's timeout, and the result is
     * clamped to 100..60000 ms. Example: request 3000 and strategy 5000 give 3000; request 0 and
     * strategy 50 give 100.
     */
    private fun getTimeout(reqContext: ReqContext): Long {
        val timeout = if (reqContext.requestAdParams.timeout > 0) min(
            reqContext.requestAdParams.timeout,
            reqContext.posIdInfoData.timeout
        )
        else reqContext.posIdInfoData.timeout
        return timeout.coerceAtLeast(TIME_OUT_MIN).coerceAtMost(TIME_OUT_MAX).toLong()
    }

    /**
     * Only the listed keys are reported; stages that did not run, such as channel times on the
     * cache-only path, are sent as 0.
     */
    private fun genTimeStatMap(dur: Long, timeStat: Map<String, Long>): Map<String, Long> =
        mutableMapOf<String, Long>().apply {
            put("costTime", dur)
            put(TimeStat.START, timeStat[TimeStat.START] ?: 0)
            put(TimeStat.STRATEGY, timeStat[TimeStat.STRATEGY] ?: 0)
            put(TimeStat.CHANNELS, timeStat[TimeStat.CHANNELS] ?: 0)
            put(TimeStat.LOAD, timeStat[TimeStat.LOAD] ?: 0)
            put(TimeStat.POOL, timeStat[TimeStat.POOL] ?: 0)
        }

    /**
     * 填充基础信息
     */
    private fun fillInfoIntoAd(reqAdParams: ReqNativeAdParams, multipleAd: IMultipleAd) {
        // Null ids become empty strings. This stamps the current request's ids onto the pooled ad,
        // which may have been fetched by an earlier request or a preload.
        multipleAd.setMediaReqId(reqAdParams.mediaReqId ?: "")
        multipleAd.setReqId(reqAdParams.reqId ?: "")
        multipleAd.setAdRequestType(reqAdParams.adRequestType)
        multipleAd.setMediaTransparency(reqAdParams.mediaTransparencyString)
    }

    /**
     * Runs its checks in a fixed order: empty channel list, then user protection based on app
     * active time, then the frequency limit, then placement type. CachePoolConfig is updated only
     * after every check passes.
     */
    @Throws(StrategyException::class)
    private fun getAndCheckStrategy(requestAdParams: ReqNativeAdParams): PosIdInfoData {
        TraceUtil.traceStart(Trace.GET_AND_CHECK_STG)
        val strategy = AdStrategyManager.getInstance().getPosIdInfoDataNew(
            posId!!
        )
        //策略为空
        if (AdUtils.isEmpty(strategy.channelPosInfoDataList)) throw StrategyException(
            Strategy.NO_CHANNEL,
            "empty channel list:" + strategy.channelPosInfoDataList
        )
        //用户保护拒绝
        if (AdSourceUtils.isStrategyRejectUserProtection(strategy, AppManager.instance.activeTime)) {
            throw StrategyException(Strategy.STRATEGY_REJECT_USER_PROTECTION)
        }
        //验证频控
        if (!FrequencyDelegate.canRequestAd(
                AppContextProvider.getAppContext(),
                strategy
            )
        ) throw StrategyException(
            Strategy.STRATEGY_REJECT_BY_FREQUENCY
        )
        verifyRequestStyle(requestAdParams, strategy)
        CachePoolConfig.update(strategy)
        TraceUtil.traceEnd(Trace.GET_AND_CHECK_STG)
        return strategy
    }


    /**
     * 返回对象用于标记一次“请求成功通知”或者“失败通知”，仅一次生效
     */
    private fun getAndStartTimeoutCheck(
        adLoader: BaseAdLoaderPro<LISTENER, AD>,
        reqAdParams: ReqNativeAdParams,
        startTime: Long, reqTimeout: Long
    ): TimeoutChecker<LISTENER, AD> {
        // The timer is armed only when 100 <= reqTimeout < 60000 ms, so 50 or 60000 leaves the
        // request without it. When it fires it reports GET_CACHE_POOL_TIMEOUT, which has no effect
        // if a result was already delivered.
        val timeoutChecker = TimeoutChecker(adLoader, startTime, reqTimeout)
        if (reqTimeout in TIME_OUT_MIN until TIME_OUT_MAX) {
            CoroutineScope(Dispatchers.IO).launch {
                delay(reqTimeout)
                timeoutChecker.notifyError(
                    null, reqAdParams,
                    genResultInfo(
                        genMediaRequestTimeoutException(
                            reqTimeout,
                            System.currentTimeMillis() - startTime
                        )
                    ), null
                )
            }
        }
        return timeoutChecker

    }


    /**
     * Polls one ad. On PoolException with loadCache true, it tries to move disk-cached ads into
     * the pool and retries once with loadCache false, so there are at most two polls.
     */
    @Throws(PoolException::class)
    private fun getAdFromPool(reqContext: ReqContext, loadCache: Boolean = true): Pair<IMultipleAd, String> {
        OverseasAdLoaderLogger.d(tag, "getAdFromPool:" + reqContext.posIdInfoData.posId + "," + loadCache)
        TraceUtil.traceStart(Trace.GET_AD_FROM_POOL)
        try {
            return try {
                AdCacheManager.pollAd(posId!!)
            } catch (ex: PoolException) {
                if (loadCache && MixChannelDiskCacheHelper.initDiskCacheIntoPool(reqContext.posIdInfoData)) return getAdFromPool(
                    reqContext,
                    false
                )
                throw ex
            }
        } finally {
            // With preloadWhenLoad set, every poll, hit or miss, schedules a delayed refill check.
            if (reqContext.posIdInfoData.preloadWhenLoad) preloadAdWhenAdLoad(reqContext)
            TraceUtil.traceEnd(Trace.GET_AD_FROM_POOL)
        }
    }

    private fun addAdIntoPool(
        posIdInfoData: PosIdInfoData,
        multipleAd: IMultipleAd
    ) {
        // Used both for fresh channel results and for ads handed back after a late success.
        AdCacheManager.addAds(posIdInfoData, listOf(multipleAd))
    }

    private fun statReq(requestAdParams: ReqNativeAdParams) {
        EventReportUtils.reportReq(
            posId, requestAdParams
        )
    }

    private fun statRes(
        requestAdParams: ReqNativeAdParams,
        posIdInfoData: PosIdInfoData?,
        timeStat: Map<String, Long>,
        taskRecord: Map<String, List<LoaderRecord>>,
        multipleAd: Pair<IMultipleAd, String>?, responseInfo: ResultInfo, poolReserveTime: Int, costTime: Long
    ) {
        // Logging and reporting run on an IO coroutine, so the load path does not wait for them.
        CoroutineScope(Dispatchers.IO).launch {
            AdLogUtils.delayAsyncLog {
                OverseasAdLoaderLogger.d(
                    tag,
                    "statRes:" + "requestAdParams:" + requestAdParams + "\n" +
                            "posIdInfoData:" + posIdInfoData + "\n" +
                            "timeStat:" + timeStat + "\ntaskRecord:" + taskRecord + "\nresultInfo:" + responseInfo + "\ndur:" + costTime + "\nmultipleAd:" + multipleAd?.first + "," + multipleAd?.second + "\n"
                )
            }
            var subChannelTime: String? = null
            try {
                // Per-channel detail is built only for the pool-empty error. Each entry becomes
                // "key:node:totalDur:code+rawCode", joined by "|". Example: a key with records of
                // 120 and 80 ms gives a total of 200 and takes node and codes from its first
                // record. An empty record list leaves node and codes empty.
                if (responseInfo.code == ResponseErr.Res.L1.POOL_ERROR.value &&
                    responseInfo.rawCode == ResponseErr.Res.L2.Pool.GET_CACHE_POOL_EMPTY.value
                ) {
                    subChannelTime = ""
                    taskRecord.forEach { (channel, taskList) ->
                        var costTimeAll = 0L
                        var errCode = ""
                        val nodeName = if (taskList.isNotEmpty()) {
                            taskList.forEach { costTimeAll += it.dur }
                            taskList.first().let {
                                errCode = "" + (it.exception?.code) + "+" + (it.exception?.rawCode)
                                it.node.name
                            }
                        } else ""
                        subChannelTime += if (TextUtils.isEmpty(subChannelTime)) "" else "|"
                        subChannelTime += channel + ":" + nodeName + ":" + costTimeAll + ":" + errCode
                    }
                }
            } catch (ex: Exception) {
                // Any failure while building the string drops the detail entirely rather than
                // reporting part of it.
                subChannelTime = null
            }
            EventReportUtils.reportRes(
                posId, requestAdParams, posIdInfoData,
                genTimeStatMap(costTime, timeStat), multipleAd, responseInfo, subChannelTime, poolReserveTime, IVTSDKInitializer.ivtInitStateInfo
            )
        }
    }

    /**
     * 生成一个 [PoolException] 包含请求多媒体超时的错误信息
     */
    private fun genMediaRequestTimeoutException(reqTimeout: Long, dur: Long): PoolException =
        PoolException(
            Res.L2.Pool.GET_CACHE_POOL_TIMEOUT,
            "timeout:$reqTimeout,duration:$dur"
        )

    /**
     * Maps each exception family to its top-level result code and keeps the exception's own error
     * detail. A PoolException with DISK_CACHE_DATA_ENABLE also carries its cached-ad info. Any
     * other throwable becomes INNER_ERROR with OTHER and its message or toString.
     */
    private fun genResultInfo(t: Throwable): ResultInfo =
        when (t) {
            is VerifyException -> ResultInfo(ResponseErr.Res.L1.VERIFY_ERROR, t.err)
            is StrategyException -> ResultInfo(ResponseErr.Res.L1.STRATEGY_ERROR, t.err)
            is ChannelException -> ResultInfo(ResponseErr.Res.L1.CHANNEL_ERROR, t.err)
            is PoolException -> ResultInfo(ResponseErr.Res.L1.POOL_ERROR, t.err)
                .apply {
                    if (t.code == Res.L2.Pool.DISK_CACHE_DATA_ENABLE.value)
                        adCacheEnableInfo = t.adCacheInfos
                }
            is InnerException -> ResultInfo(ResponseErr.Res.L1.INNER_ERROR, t.err)
            else -> ResultInfo(
                ResponseErr.Res.L1.INNER_ERROR,
                t.message ?: t.toString(),
                ResponseErr.Res.L2.Inner.OTHER
            )
        }


    /**
     * 通知调用方广告加载失败
     */
    private fun notifyError(
        reqContext: ReqContext?,
        reqAdParams: ReqNativeAdParams,
        responseInfo: ResultInfo,
        posIdInfoData: PosIdInfoData?
    ) {
        // Called only through TimeoutChecker.notifyError, so it runs at most once per request.
        var code = responseInfo.code
        var msg = responseInfo.getMessage()
        // For requests that fired channels, the code and message are replaced by channel failures:
        // the code comes from the first recorded channel exception, and the message lists each
        // channel's raw code and message.
        if (reqAdParams.adRequestType != AdRequestType.REQUEST_ONLY_USE_CACHE && reqContext != null) {
            val errMsgBuild = StringBuilder()
            var index = 0
            for ((channelPosType, exception) in reqContext.channelLoadErrRecord) {
                if (index == 0) {
                    code = exception.code
                    errMsgBuild.append(" fail to load ad, errMsg: " + exception.msg + " ,channel err info : \n")
                }
                index++
                val channel: Channel = Channel.fromValue(channelPosType as Int)
                val subErrCode = exception.rawCode
                val subErrMsg = exception.rawMsg
                errMsgBuild.append(
                    """
                           {
                                 channel:$channel,
                                 channel err code:$subErrCode,
                                 channel err msg:$subErrMsg
                           }
                    """.trimIndent()
                )
            }
            msg = errMsgBuild.toString()
        }
        val adInfoResponse =
            ErrorResult(
                code,
                msg
            )
        adInfoResponse.setPosId(reqAdParams.posId)
        adInfoResponse.setReqId(reqAdParams.reqId)
        adInfoResponse.setAdRequestType(reqAdParams.adRequestType)
        adInfoResponse.setMediaReqId(reqAdParams.mediaReqId)
        // Falls back to a fresh strategy lookup when the failure came before one was loaded; a
        // failed lookup is only logged, and the result then carries no strategy.
        var strategy: PosIdInfoData? = posIdInfoData
        if (strategy == null) {
            try {
                strategy = AdStrategyManager.getInstance().getPosIdInfoDataNew(
                    adInfoResponse.posId!!
                )
            } catch (e: Exception) {
                AdLogUtils.w(tag, e)
            }
        }
        adInfoResponse.setPosIdInfoData(strategy)
        val runnable = Runnable {
            try {
                listener?.onError(adInfoResponse)
            } catch (e: Exception) {
                OverseasAdLoaderLogger.w(tag, "notifyError.err:", e)
            }
        }
        // Posts to the main thread only when the caller asked for main-thread callbacks and this
        // is not the main thread; otherwise the listener runs on the current thread. Listener
        // exceptions are logged, not rethrown.
        if (reqAdParams.adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN && !AdUtils.isMainThread()) {
            MainHandlerManager.getInstance().post(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * 调用方用于预加载请求
     */
    override fun preLoadAd(reqAdParams: ReqNativeAdParams?) {
        // Forces REQUEST_PRELOAD and this posId on a copy of the params. Strategy or check
        // failures produce only a debug log, so the caller gets no signal.
        val startTime = System.currentTimeMillis()
        if (AdLogUtils.isAdLogOpen()) OverseasAdLoaderLogger.d(tag, "preLoadAd:$reqAdParams")
        val newRequestAdParams = (reqAdParams?.newBuilderWithReqId() ?: ReqNativeAdParams.Builder())
            .setAdRequestType(AdRequestType.REQUEST_PRELOAD)
            .setPosId(posId)
            .build()
        statReq(newRequestAdParams)
        try {
            val context =
                ReqContext(
                    newRequestAdParams, getAndCheckStrategy(
                        newRequestAdParams
                    ), startTime
                )
            // Passes false, so the background task runs verifyRequest before loading.
            preLoadAd(context, false)
        } catch (e: Exception) {
            if (AdLogUtils.isAdLogOpen()) OverseasAdLoaderLogger.d(tag, "preLoadAd.err:" + e.message)
        }
    }

    /**
     * compareAndSet on the shared per-posId mark lets one preload run at a time; a call made while
     * one runs is dropped, not queued. The finally block resets the mark whether or not the load
     * worked.
     */
    private fun preLoadAd(reqContext: ReqContext, verifyParams: Boolean) {
        val m = preloadingMark[posId]!!
            if (m.compareAndSet(false, true)) vb7.d {
                try {
                    if (!verifyParams) verifyRequest(reqContext.requestAdParams)
                    // Runs without needReturnAd, so ads only land in the pool and nothing goes to
                    // the listener.
                    loadAdOnline(reqContext)
                } catch (ex: Exception) {
                    OverseasAdLoaderLogger.w(tag, "preLoadAd failed:" + ex.message)
                } finally {
                    preloadingMark[posId]!!.set(false)
                }
            }
    }

    /**
     * Waits 5000 ms after a poll and refills only if AdCacheManager reports too little cache. The
     * refill is tagged SDK_INTERNAL_REQUEST_WHEN_LOAD_AD and passes true, so verifyRequest is
     * skipped.
     */
    private fun preloadAdWhenAdLoad(reqContext: ReqContext) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                delay(5000)
                if (!AdCacheManager.hasEnoughCache(posId, reqContext)) preLoadAd(
                    ReqContext(
                        reqContext.requestAdParams.newBuilderWithReqId()
                            .setAdRequestType(AdRequestType.SDK_INTERNAL_REQUEST_WHEN_LOAD_AD).build(),
                        reqContext.posIdInfoData
                    ), true
                )
            } catch (e: Exception) {
                AdLogUtils.e(tag, e)
            }
        }

    }


    /**
     * Only a missing SDK init or an empty posId rejects the request; empty media ids, empty
     * transparency and negative timeouts are just logged.
     */
    @Throws(VerifyException::class)
    private fun verifyRequest(requestAdParams: ReqNativeAdParams) {
        if (!AdInitCallbacks.hasStartInit) throw VerifyException(
            Verify.SDK_NOT_INIT
        )
        if (TextUtils.isEmpty(posId)) throw VerifyException(
            Verify.ILLEGAL_POS_ID,
            "$posId"
        )
        if (TextUtils.isEmpty(requestAdParams.mediaReqId)) OverseasAdLoaderLogger.w(
            tag,
            "verifyRequestStyle.mediaReqId is null:" + requestAdParams.mediaReqId
        )
        if (TextUtils.isEmpty(requestAdParams.mediaTransparencyString)) OverseasAdLoaderLogger.w(
            tag,
            "verifyRequestStyle.mediaTransparency is null:" + requestAdParams.mediaTransparencyString
        )
        if (requestAdParams.timeout < 0) OverseasAdLoaderLogger.w(
            tag,
            "verifyRequestStyle.timeout<0:" + requestAdParams.timeout
        )
    }

    /**
     * 用于识别某个请求，仅在某个请求结果有效
     */
    private class TimeoutChecker<LISTENER : IBaseAdListener, AD> constructor(
        val adLoader: BaseAdLoaderPro<LISTENER, AD>,
        val startTime: Long,
        val reqTimeout: Long
    ) {
        /**
         * One-shot flag: whichever of notifyError and notifySuccess sets it first wins, whether
         * the call comes from the timer or from the load itself.
         */
        val loadAdTimeout = AtomicBoolean(false)

        /**
         * 用于加载超时、错误情况下通知广告加载的错误
         */
        fun notifyError(
            reqContext: ReqContext?, reqAdParams: ReqNativeAdParams,
            responseInfo: ResultInfo, posIdInfoData: PosIdInfoData?
        ) {
            if (loadAdTimeout.compareAndSet(false, true)) {
                OverseasAdLoaderLogger.d(
                    adLoader.tag, "timeoutChecker.notifyError:"
                )
                adLoader.notifyError(reqContext, reqAdParams, responseInfo, posIdInfoData)
            } else {
                OverseasAdLoaderLogger.d(
                    adLoader.tag,
                    "timeoutChecker.notifyError.called:"
                )
            }
        }

        /**
         * 用于广告加载成功后，对于加载超时后的情况将多媒体广告对象还回到池子中
         */
        fun notifySuccess(reqContext: ReqContext, multipleAd: IMultipleAd, ad: AD) {
            // On a late success after the timer fired, the ad goes back to the pool for later
            // requests, and the timeout is thrown to loadAd, which records it as a pool error.
            if (loadAdTimeout.compareAndSet(false, true)) {
                OverseasAdLoaderLogger.d(
                    adLoader.tag, "timeoutChecker.notifySuccess:"
                )
                adLoader.notifySuccess(reqContext.requestAdParams, ad)
            } else {
                val timeout =
                    adLoader.genMediaRequestTimeoutException(
                        reqTimeout,
                        System.currentTimeMillis() - startTime
                    )
                OverseasAdLoaderLogger.w(
                    adLoader.tag, "timeoutChecker.notifySuccess.timeout:" + timeout.message
                )
                try {
                    adLoader.addAdIntoPool(reqContext.posIdInfoData, multipleAd)
                } catch (e: Exception) {
                    OverseasAdLoaderLogger.w(
                        adLoader.tag, "addAdIntoPool.err:" + e.message
                    )
                }
                throw timeout
            }
        }
    }

    /**
     * 过滤出支持的广告位类型对应的渠道信息
     */
    private fun filterChannelPosInfos(
        posIdInfoData: PosIdInfoData, posTypes: List<PosType>
    ): MutableList<ChannelInfo> {
        // Keeps the order and duplicates of channelPosInfoDataList; an empty posTypes list yields
        // an empty result.
        val codes = ArrayList<Int>()
        posTypes.forEach {
            codes.add(it.value)
        }
        val list = posIdInfoData.channelPosInfoDataList.toMutableList()
        return list.filter { o -> codes.contains(o.posType) }.toMutableList()
    }
}
