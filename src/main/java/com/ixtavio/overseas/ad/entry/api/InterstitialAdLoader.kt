/*
 * Loads interstitial ads for one position through one of two loaders, chosen once at construction
 * by a cloud-config switch. The outer class only forwards loadAd and preLoadAd to that delegate.
 * The Org path converts a combined result with AdResultHelper and reports either an error or a
 * single-template ad. The Pro path checks the result's type, then sends success to the listener on
 * the thread the request asked for.
 */
package com.ixtavio.overseas.ad.entry.api

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.ThreadUtils
import com.ixtavio.overseas.ad.api.AdCallbackThreadType
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.api.IInterstitialAdListener
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.exception.VerifyException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.template.TemplateAdType
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.cmn.base.manager.AdErrorFactory
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.entry.nv.api.pro.BaseAdLoaderPro
import com.ixtavio.overseas.ad.entry.nv.interapi.AdLoader2
import com.ixtavio.overseas.ad.entry.nv.interapi.AdLoaderBase
import com.ixtavio.overseas.ad.entry.nv.interapi.helper.AdResultHelper
import com.ixtavio.overseas.ad.strategy.api.cloudconfig.CloudConfigSwitch

class InterstitialAdLoader(
    context: Context?,
    posId: String?,
    listener: IInterstitialAdListener?
) : AdLoader2 {

    /**
     * Picked once, so changing the switch later affects only loaders created afterwards, not this
     * one.
     */
    private val delegate: AdLoader2 =
        if (usePro()) InterstitialAdLoaderPro(
            context,
            posId,
            listener
        ) else InterstitialAdLoaderOrg(
            context, posId, listener
        )

    companion object {
        private const val TAG = "InterstitialAdLoader"
    }

    init {
        // Kotlin runs initializers in declaration order, so delegate is already set here and the
        // log names the chosen class.
        AdLogUtils.d(TAG, "InterstitialAdLoader:${delegate.javaClass.simpleName}")
    }

    private fun usePro(): Boolean = CloudConfigSwitch.isProEnabled()

    override fun loadAd(requestAdParams: ReqNativeAdParams?) {
        delegate.loadAd(requestAdParams)
    }

    override fun preLoadAd(reqAdParams: ReqNativeAdParams?) {
        delegate.preLoadAd(reqAdParams)
    }

    /**
     * Description : 云控开关关闭时使用的加载器
     */
    class InterstitialAdLoaderOrg(
        context: Context?,
        posId: String?,
        listener: IInterstitialAdListener?
    ) :
        AdLoaderBase<IInterstitialAdListener, IInterstitialAd>(
            context?.applicationContext, posId, listener
        ) {

        override var tag: String = TAG

        override fun transformAd(
            multipleAd: IMultipleAd,
            adCallbackThreadOn: AdCallbackThreadType,
            reqAdParams: ReqNativeAdParams
        ) {
            // The wrapper's ad may be null, and its request context is still needed to build the
            // error in that case.
            val result = AdResultHelper.toInterstitialAd(multipleAd)
            val requestContext = result.requestContext
            val ad = result.ad
            if (ad == null) {
                // A null ad becomes an error built from the request's position and request id,
                // delivered on the callback thread type the caller chose.
                onAdError(
                    AdErrorFactory.create(
                        requestContext.posId, requestContext.reqId, requestContext
                    ), adCallbackThreadOn
                )
            } else {
                // Interstitials are always reported as the single template type.
                onAdTransformed(ad, adCallbackThreadOn, TemplateAdType.TEMPLATE_TYPE_SINGLE)
            }
        }

        override fun onAdLoaded(result: IInterstitialAd, templateAdType: TemplateAdType) {
            // With no listener, the loaded ad is dropped silently.
            listener?.onInterstitialAdLoaded(result)
        }

    }

    /**
     * Description : 云控开关开启时使用的加载器
     */
    class InterstitialAdLoaderPro(
        context: Context?,
        posId: String?,
        listener: IInterstitialAdListener?
    ) :
        BaseAdLoaderPro<IInterstitialAdListener, IInterstitialAd>(
            context?.applicationContext, posId, listener
        ) {

        override val tag: String = "InterstitialAdLoaderPro"

        override fun getPosType(): List<ChannelPlacement.PosType> {
            return listOf(ChannelPlacement.PosType.INTERSTITIAL)
        }

        override fun notifySuccess(reqAdParams: ReqNativeAdParams, ad: IInterstitialAd) {
            // Listener exceptions are caught and logged as warnings, so they never propagate out
            // of notifySuccess.
            val runnable = Runnable {
                try {
                    listener?.onInterstitialAdLoaded(ad)
                } catch (e: Exception) {
                    AdLogUtils.w(tag, "notifySuccess.err:", e)
                }
            }

            // Only a main-thread request made off the main thread is posted to the main handler.
            // In every other case, including a main-thread request already on the main thread, the
            // callback runs at once on the current thread.
            if (reqAdParams.adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN) {
                if (!ThreadUtils.isMainThread()) {
                    MainHandlerManager.getInstance().post(runnable)
                    return
                }
            }
            runnable.run()
        }

        @Throws(VerifyException::class)
        override fun transformAd(
            reqAdParams: ReqNativeAdParams,
            multipleAd: IMultipleAd
        ): IInterstitialAd {
            // Any result that is not an IInterstitialAd is rejected with a verify error; a match
            // is returned as the same object, only cast.
            if (multipleAd !is IInterstitialAd) {
                throw VerifyException(ResponseErr.Res.L2.Verify.ILLEGAL_TRANSFORM_TO_AD)
            }

            return multipleAd
        }

    }

}
