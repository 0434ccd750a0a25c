/*
 * Loads app-open ads through a facade that picks its delegate at construction and forwards loadAd
 * and preLoadAd to it. The Pro delegate extends BaseAdLoaderPro: it asks for the APP_OPEN position
 * type, does not pull strategy synchronously, accepts a result only if it already is an
 * IAppOpenAd, and delivers it through onAppOpenAdLoaded on the thread the request asked for. The
 * Org delegate extends AdLoaderBase: it runs base and strategy interception before loading, then
 * resolves results through AdResultHelper, turning a missing ad into an error for the listener.
 * Both delegates hold the application context, not the context passed in.
 */
package com.ixtavio.overseas.ad.entry.api

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.ThreadUtils
import com.ixtavio.overseas.ad.api.AdCallbackThreadType
import com.ixtavio.overseas.ad.api.IAppOpenAd
import com.ixtavio.overseas.ad.api.IAppOpenAdListener
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.exception.VerifyException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.template.TemplateAdType
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.cmn.base.manager.AdErrorFactory
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.entry.nv.api.pro.BaseAdLoaderPro
import com.ixtavio.overseas.ad.entry.nv.interapi.AdLoader2
import com.ixtavio.overseas.ad.entry.nv.interapi.AdLoaderBase
import com.ixtavio.overseas.ad.entry.nv.interapi.helper.AdResultHelper
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

class AppOpenAdLoader(
    context: Context?,
    posId: String?,
    listener: IAppOpenAdListener?
): AdLoader2
{
    companion object{
        private const val TAG = "AppOpenAdLoader"
    }

    private val delegate: AdLoader2

    // This returns true, so delegate is always an AppOpenAdLoaderPro.
    private fun usePro(): Boolean {
        return true
    }

    // The delegate is fixed for the lifetime of this loader; every later call goes to the same
    // instance.
    init {
        delegate = if (usePro()) {
            AppOpenAdLoaderPro(context, posId, listener)
        } else {
            AppOpenAdLoaderOrg(context, posId, listener)
        }
        AdLogUtils.d(TAG, "AppOpenAdLoader:${delegate.javaClass.simpleName}")
    }

    override fun loadAd(requestAdParams: ReqNativeAdParams?) {
        delegate.loadAd(requestAdParams)
    }

    override fun preLoadAd(reqAdParams: ReqNativeAdParams?) {
        delegate.preLoadAd(reqAdParams)
    }


    class AppOpenAdLoaderOrg(
        context: Context?,
        posId: String?,
        listener: IAppOpenAdListener?
    ) :
        AdLoaderBase<IAppOpenAdListener, IAppOpenAd>(
            context?.applicationContext,
            posId,
            listener
        ) {
        override var tag: String = TAG

        override fun loadAd(reqAdParams: ReqNativeAdParams?) {
            // Base interception runs first and is keyed by the request's reqId. Any non-null
            // result goes to onError and stops the load, so neither the strategy lookup nor the
            // actual load happens.
            val baseErrorResult = InterceptUtils.baseIntercept(reqAdParams?.reqId, reqAdParams)
            if (baseErrorResult != null) {
                OverseasAdLoaderLogger.e("AdEntryManager", "Intercept errorResult= $baseErrorResult")
                listener?.onError(baseErrorResult)
                return
            }
            var posIdInfo: PosIdInfoData? = null
            // A null posId is looked up as an empty string. A failing lookup is only logged, and
            // strategyIntercept then receives a null posIdInfo and decides on its own whether that
            // is an error.
            try {
                posIdInfo = AdStrategyManager.getInstance().getPosIdInfo(posId ?: "")
            } catch (e: Exception) {
                AdLogUtils.w(TAG, "", e)
            }
            val strategyErrorResult = InterceptUtils.strategyIntercept(posId, reqAdParams, posIdInfo)
            if (strategyErrorResult != null) {
                OverseasAdLoaderLogger.e("AdEntryManager", "Intercept errorResult= $strategyErrorResult")
                listener?.onError(strategyErrorResult)
                return
            }
            // The load in AdLoaderBase starts only after both interception steps have returned
            // null.
            super.loadAd(reqAdParams)
        }

        override fun transformAd(
            multipleAd: IMultipleAd,
            adCallbackThreadOn: AdCallbackThreadType,
            reqAdParams: ReqNativeAdParams
        ) {
            // When resolve yields no ad, an error is built from the resolved request context's
            // posId and reqId and sent through onAdError on the requested callback thread.
            val resolve = AdResultHelper.resolve(multipleAd)
            val requestContext = resolve.requestContext
            val ad = resolve.ad
            if (ad == null) {
                val adError = AdErrorFactory.createError(
                    requestContext.posId,
                    requestContext.reqId,
                    requestContext
                )
                onAdError(adError, adCallbackThreadOn)
            } else {
                // An app-open result is always delivered as a single template ad.
                onAdTransformed(ad, adCallbackThreadOn, TemplateAdType.TEMPLATE_TYPE_SINGLE)
            }
        }

        override fun onAdLoaded(result: IAppOpenAd, templateAdType: TemplateAdType) {
            listener?.onAppOpenAdLoaded(result)
        }
    }

    class AppOpenAdLoaderPro(
        context: Context?,
        posId: String?,
        listener: IAppOpenAdListener?
    ) :
        BaseAdLoaderPro<IAppOpenAdListener, IAppOpenAd>(
            context?.applicationContext,
            posId,
            listener
        ) {
        override val tag: String = "AppOpenAdLoaderPro"

        override fun getPosType(): List<ChannelPlacement.PosType> {
            return listOf(ChannelPlacement.PosType.APP_OPEN)
        }

        /**
         * Returning false leaves strategy pulling to the asynchronous path in BaseAdLoaderPro.
         */
        override fun synchronousPullStrategy(): Boolean {
            return false
        }

        /**
         * If the request wants main-thread callbacks and this is not the main thread, the runnable
         * is posted through MainHandlerManager; otherwise it runs right here. Exceptions from the
         * listener are caught and logged, so they never reach the loading code.
         */
        override fun notifySuccess(reqAdParams: ReqNativeAdParams, ad: IAppOpenAd) {
            val successRunnable = Runnable {
                try {
                    listener?.onAppOpenAdLoaded(ad)
                } catch (e: Exception) {
                    AdLogUtils.w(tag, "notifySuccess.err:", e)
                }
            }
            if (reqAdParams.adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN && !ThreadUtils.isMainThread()) {
                MainHandlerManager.getInstance().post(successRunnable)
            } else {
                successRunnable.run()
            }
        }

        /**
         * Only a multiple ad that already implements IAppOpenAd is accepted, and it is returned as
         * is; anything else throws a VerifyException with ILLEGAL_TRANSFORM_TO_AD.
         */
        @Throws(VerifyException::class)
        override fun transformAd(reqAdParams: ReqNativeAdParams, multipleAd: IMultipleAd): IAppOpenAd {
            if(multipleAd is IAppOpenAd){
                return multipleAd
            }
            throw VerifyException(ResponseErr.Res.L2.Verify.ILLEGAL_TRANSFORM_TO_AD)
        }
    }
}
