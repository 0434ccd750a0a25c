/*
 * Loads native ads for the host. The loader passes the application context to the base pipeline,
 * declares the NATIVE position type, and supplies the two hooks the pipeline calls. transformAd
 * checks that a pooled or fetched ad really is native. notifySuccess delivers it on the thread the
 * request asked for. Layout params from the builder are kept for the host and are not used in
 * loading here.
 */
package com.ixtavio.overseas.ad.entry.nv.api

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.ThreadUtils
import com.ixtavio.overseas.ad.api.AdCallbackThreadType
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.IMultipleAdListener
import com.ixtavio.overseas.ad.api.INativeAd
import com.ixtavio.overseas.ad.api.pro.exception.VerifyException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager
import com.ixtavio.overseas.ad.entry.nv.api.params.NativeEntryParams
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.entry.nv.api.pro.BaseAdLoaderPro

/**
 * The host's loader of one native ad position: each load goes through the SDK's load pipeline
 * (strategy, channels, pool) and hands the native ad, or the failure, to the listener.
 */
class NativeEntryAdLoader private constructor(builder: Builder) :
    BaseAdLoaderPro<IMultipleAdListener, INativeAd>(builder.context?.applicationContext, builder.posId, builder.listener) {

    /** How the host lays the ad out. */
    val nativeEntryParams: NativeEntryParams? = builder.nativeEntryParams

    override val tag: String = "NativeEntryAdLoader"

    override fun getPosType(): List<ChannelPlacement.PosType> = listOf(ChannelPlacement.PosType.NATIVE)

    /**
     * A listener exception is caught and logged, so it cannot break the pipeline that called this.
     */
    override fun notifySuccess(reqAdParams: ReqNativeAdParams, ad: INativeAd) {
        val runnable = Runnable {
            try {
                listener?.onSuccess(ad)
            } catch (e: Exception) {
                AdLogUtils.w(tag, "notifySuccess.err:", e)
            }
        }
        // Posts to the main thread only when asked for and not already there. Otherwise the
        // callback runs on the caller's thread.
        if (reqAdParams.adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN && !ThreadUtils.isMainThread()) {
            MainHandlerManager.getInstance().post(runnable)
        } else {
            runnable.run()
        }
    }

    @Throws(VerifyException::class)
    override fun transformAd(reqAdParams: ReqNativeAdParams, multipleAd: IMultipleAd): INativeAd =
        multipleAd as? INativeAd ?: throw VerifyException(ResponseErr.Res.L2.Verify.ILLEGAL_TRANSFORM_TO_AD)

    /**
     * Only the context, position and listener are required. Layout params are optional and stay
     * null unless set.
     */
    class Builder(val context: Context?, val posId: String?, val listener: IMultipleAdListener) {
        var nativeEntryParams: NativeEntryParams? = null
            private set

        fun withNativeEntryParams(params: NativeEntryParams) = apply { nativeEntryParams = params }
        fun build() = NativeEntryAdLoader(this)
    }
}
