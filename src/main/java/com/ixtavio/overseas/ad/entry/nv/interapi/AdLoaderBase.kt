/*
 * Runs a load off the main thread and reports back on the requested thread. loadAd first takes the
 * best pooled ad and only requests from the channels when the pool is empty. preLoadAd always
 * requests and puts the result into the pool without telling the listener. Each call copies the
 * host's params under a new reqId and forces the loader's own posId, so errors and ads carry the
 * loader's position.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.ThreadUtils
import com.ixtavio.overseas.ad.api.AdCallbackThreadType
import com.ixtavio.overseas.ad.api.AdInitCallbacks
import com.ixtavio.overseas.ad.api.IBaseAdListener
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.BaseException
import com.ixtavio.overseas.ad.api.pro.exception.PoolException
import com.ixtavio.overseas.ad.api.pro.exception.VerifyException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.template.TemplateAdType
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.entry.nv.api.pro.AdChannelLoaderFactoryPro
import com.ixtavio.overseas.ad.entry.nv.interapi.cache.AdCacheManager
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The loaders' older path, used while the cloud switch turns the "Pro" pipeline off: a pooled ad,
 * else the strategy's channels one after the other until one fills.
 */
abstract class AdLoaderBase<L : IBaseAdListener, AD>(val context: Context?, val posId: String?, val listener: L?) : AdLoader2 {
    open var tag: String = "AdLoaderBase"

    abstract fun transformAd(multipleAd: IMultipleAd, adCallbackThreadOn: AdCallbackThreadType, reqAdParams: ReqNativeAdParams)

    abstract fun onAdLoaded(result: AD, templateAdType: TemplateAdType)

    override fun loadAd(reqAdParams: ReqNativeAdParams?) {
        // The loader's posId overrides the one in the params, and a null loader posId becomes "".
        val params = (reqAdParams?.newBuilderWithReqId() ?: ReqNativeAdParams.Builder()).setPosId(posId).build()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Only an empty pool falls through to a live request. Any other error goes to the
                // listener.
                val ad = try {
                    AdCacheManager.pollAd(params.posId).first
                } catch (e: PoolException) {
                    requestAd(params)
                }
                transformAd(ad, params.adCallbackThreadOn, params)
            } catch (e: BaseException) {
                // The error carries the copied request's reqId, not the host's original one.
                onAdError(ErrorResult(e.code, e.msg).apply { setPosId(params.posId); setReqId(params.reqId) }, params.adCallbackThreadOn)
            }
        }
    }

    override fun preLoadAd(reqAdParams: ReqNativeAdParams?) {
        val params = (reqAdParams?.newBuilderWithReqId() ?: ReqNativeAdParams.Builder()).setPosId(posId).build()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A preload error is only logged; the listener hears nothing.
                val ad = requestAd(params)
                AdCacheManager.addAds(AdStrategyManager.getInstance().getPosIdInfoDataNew(params.posId), listOf(ad))
            } catch (e: BaseException) {
                AdLogUtils.w(tag, "preLoadAd.err:${e.message}")
            }
        }
    }

    @Throws(BaseException::class)
    private fun requestAd(params: ReqNativeAdParams): IMultipleAd {
        // Refuses before touching the strategy if SDK init has not started.
        if (!AdInitCallbacks.hasStartInit) throw VerifyException(ResponseErr.Res.L2.Verify.SDK_NOT_INIT)
        val strategy = AdStrategyManager.getInstance().getPosIdInfoDataNew(params.posId)
        // A strategy with no channels throws this pool-empty error. Otherwise the last channel's
        // error is thrown.
        var last: BaseException = PoolException(ResponseErr.Res.L2.Pool.GET_CACHE_POOL_EMPTY, "posId:${params.posId}")
        for ((index, channelInfo) in strategy.channelPosInfoDataList.withIndex()) {
            try {
                // Channels are tried in strategy order and the first success returns. Each gets an
                // id of channel and index, such as "3_1" for channel 3 at index 1.
                return AdChannelLoaderFactoryPro.getChannelLoader(channelInfo.channel)
                    .requestAd(ChannelReqContext("${channelInfo.channel}_$index", channelInfo, params, strategy))
            } catch (e: BaseException) {
                last = e
            }
        }
        throw last
    }

    fun onAdTransformed(ad: AD, adCallbackThreadOn: AdCallbackThreadType, templateAdType: TemplateAdType) =
        callBack(adCallbackThreadOn) { onAdLoaded(ad, templateAdType) }

    fun onAdError(errorResult: IErrorResult, adCallbackThreadOn: AdCallbackThreadType) =
        callBack(adCallbackThreadOn) { listener?.onError(errorResult) }

    /**
     * Posts to the main thread only when main is requested and the caller is elsewhere. Otherwise
     * the block runs inline, on the IO thread for loads.
     */
    private fun callBack(adCallbackThreadOn: AdCallbackThreadType, block: () -> Unit) {
        if (adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN && !ThreadUtils.isMainThread()) {
            MainHandlerManager.getInstance().post(Runnable(block))
        } else {
            block()
        }
    }
}
