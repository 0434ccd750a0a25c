/*
 * Loads floating template ads through a facade that picks its delegate at construction from the
 * cloud Pro switch and forwards loadAd and preLoadAd to it. Both delegates turn a multiple ad into
 * an ITemplateAd through AdResultHelper.resolveWithContext, using the application context they
 * were built with. The Org delegate sends a missing ad to onAdError and a present one on as a
 * single template. The Pro delegate throws a VerifyException for a missing ad and hands a found
 * one to onFloatAdLoaded on the thread the request asked for.
 */
package com.ixtavio.overseas.ad.entry.api

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.ThreadUtils
import com.ixtavio.overseas.ad.api.AdCallbackThreadType
import com.ixtavio.overseas.ad.api.IFloatAdListener
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.exception.VerifyException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.template.ITemplateAd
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

class FloatAdLoader(
    context: Context?,
    posId: String?,
    listener: IFloatAdListener?
) : AdLoader2 {

    companion object {
        private const val TAG = "FloatAdLoader"
    }

    private val delegate: AdLoader2

    /**
     * The switch is read only once, in init, so a later change to the cloud value does not affect
     * loaders that already exist.
     */
    private fun usePro() = CloudConfigSwitch.isProEnabled()

    init {
        delegate = if (usePro()) {
            FloatAdLoaderPro(context, posId, listener)
        } else {
            FloatAdLoaderOrg(context, posId, listener)
        }
        AdLogUtils.d(TAG, "FloatAdLoader:${delegate.javaClass.simpleName}")
    }

    override fun loadAd(requestAdParams: ReqNativeAdParams?) {
        delegate.loadAd(requestAdParams)
    }

    override fun preLoadAd(reqAdParams: ReqNativeAdParams?) {
        delegate.preLoadAd(reqAdParams)
    }

    class FloatAdLoaderOrg(
        context: Context?,
        posId: String?,
        listener: IFloatAdListener?
    ) : AdLoaderBase<IFloatAdListener, ITemplateAd>(
        context?.applicationContext, posId, listener
    ) {

        override var tag: String = TAG

        override fun transformAd(
            multipleAd: IMultipleAd,
            adCallbackThreadOn: AdCallbackThreadType,
            reqAdParams: ReqNativeAdParams
        ) {
            // When resolution yields no ad, an error built from the request context's posId and
            // reqId goes to onAdError. Otherwise the ad is passed on as a single template, which
            // later reaches onAdLoaded.
            val templateAd = AdResultHelper.resolveWithContext(context, multipleAd)
            val requestContext = templateAd.requestContext
            val ad = templateAd.ad
            if (ad == null) {
                val adError = AdErrorFactory.createError(
                    requestContext.posId,
                    requestContext.reqId,
                    requestContext
                )
                onAdError(adError, adCallbackThreadOn)
            } else {
                onAdTransformed(ad, adCallbackThreadOn, TemplateAdType.TEMPLATE_TYPE_SINGLE)
            }
        }

        override fun onAdLoaded(result: ITemplateAd, templateAdType: TemplateAdType) {
            listener?.onFloatAdLoaded(result)
        }
    }

    class FloatAdLoaderPro(
        context: Context?,
        posId: String?,
        listener: IFloatAdListener?
    ) : BaseAdLoaderPro<IFloatAdListener, ITemplateAd>(context?.applicationContext, posId, listener) {
        override val tag: String = "FloatAdLoaderPro"

        /**
         * Only the FLOATER position type is requested for this loader.
         */
        override fun getPosType(): List<ChannelPlacement.PosType> {
            return listOf(ChannelPlacement.PosType.FLOATER)
        }

        /**
         * Main-thread delivery is forced only when the request asks for THREAD_MAIN and the caller
         * is on another thread. Listener exceptions are caught and logged, so they do not
         * interrupt the loader.
         */
        override fun notifySuccess(reqAdParams: ReqNativeAdParams, ad: ITemplateAd) {
            val successRunnable = Runnable {
                try {
                    listener?.onFloatAdLoaded(ad)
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
         * resolveWithContext is used the same way as in FloatAdLoaderOrg, but here a null ad
         * throws a VerifyException with ILLEGAL_TRANSFORM_TO_AD instead of reporting an error.
         */
        @Throws(VerifyException::class)
        override fun transformAd(reqAdParams: ReqNativeAdParams, multipleAd: IMultipleAd): ITemplateAd {
            val ad = AdResultHelper.resolveWithContext(context, multipleAd).ad
            if (ad == null) {
                throw VerifyException(ResponseErr.Res.L2.Verify.ILLEGAL_TRANSFORM_TO_AD)
            }
            return ad
        }
    }
}
