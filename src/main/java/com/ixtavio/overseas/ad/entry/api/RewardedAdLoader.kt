/*
 * Loads rewarded ads for one position, forwarding loadAd and preLoadAd to a delegate picked once
 * at construction by CloudConfigSwitch.isProEnabled(). The Org delegate builds on AdLoaderBase: it
 * unwraps the combined result via AdResultHelper.toRewardedAd and reports an error or a
 * single-template ad. The Pro delegate builds on BaseAdLoaderPro: it declares the REWARDED
 * position type, checks that the result is an IRewardedAd and delivers success to the listener on
 * the requested thread.
 */
package com.ixtavio.overseas.ad.entry.api

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.ThreadUtils
import com.ixtavio.overseas.ad.api.AdCallbackThreadType
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.IRewardedAd
import com.ixtavio.overseas.ad.api.IRewardedAdListener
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

class RewardedAdLoader(
    context: Context?,
    posId: String?,
    listener: IRewardedAdListener?
) : AdLoader2 {

    /**
     * Fixed for the loader's life; flipping the switch later only affects new loaders.
     */
    private val delegate: AdLoader2 =
        if (usePro()) RewardedAdLoaderPro(
            context,
            posId,
            listener
        ) else RewardedAdLoaderOrg(
            context, posId, listener
        )

    companion object {
        private const val TAG = "RewardedAdLoader"
    }

    init {
        // Declared after delegate, so the log sees the chosen implementation.
        AdLogUtils.d(TAG, "RewardedAdLoader:${delegate.javaClass.simpleName}")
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
    class RewardedAdLoaderOrg(
        context: Context?, posId: String?, listener: IRewardedAdListener?
    ) :
        AdLoaderBase<IRewardedAdListener, IRewardedAd>(
            context?.applicationContext, posId, listener
        ) {

        override var tag: String = TAG

        override fun transformAd(
            multipleAd: IMultipleAd,
            adCallbackThreadOn: AdCallbackThreadType,
            reqAdParams: ReqNativeAdParams
        ) {
            // The wrapper's request context is used even when its ad is null, to build the error.
            val reqInfoAdWrapper = AdResultHelper.toRewardedAd(multipleAd)
            val requestContext = reqInfoAdWrapper.requestContext
            val ad = reqInfoAdWrapper.ad
            if (ad == null) {
                // With no ad, an error built from the position and request id goes out on the
                // caller's chosen callback thread.
                onAdError(
                    AdErrorFactory.create(
                        requestContext.posId, requestContext.reqId, requestContext
                    ), adCallbackThreadOn
                )
            } else {
                onAdTransformed(ad, adCallbackThreadOn, TemplateAdType.TEMPLATE_TYPE_SINGLE)
            }
        }

        override fun onAdLoaded(result: IRewardedAd, templateAdType: TemplateAdType) {
            // A null listener means the loaded ad is not reported.
            listener?.onRewardedAdLoaded(result)
        }

    }

    /**
     * Description : 云控开关开启时使用的加载器
     */
    class RewardedAdLoaderPro(
        context: Context?, posId: String?, listener: IRewardedAdListener?
    ) :
        BaseAdLoaderPro<IRewardedAdListener, IRewardedAd>(
            context?.applicationContext, posId, listener
        ) {

        override val tag: String = "RewardedAdLoaderPro"

        override fun getPosType(): List<ChannelPlacement.PosType> {
            // Single-element list, so this loader serves only rewarded placements.
            return listOf(ChannelPlacement.PosType.REWARDED)
        }

        override fun notifySuccess(reqAdParams: ReqNativeAdParams, ad: IRewardedAd) {
            // Exceptions thrown by the listener are logged as warnings and not rethrown.
            val runnable = Runnable {
                try {
                    listener?.onRewardedAdLoaded(ad)
                } catch (e: Exception) {
                    AdLogUtils.w(tag, "notifySuccess.err:", e)
                }
            }

            // Posting happens only for a main-thread request made from a background thread.
            // Otherwise, including other callback types, the listener is called synchronously.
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
        ): IRewardedAd {
            // Non-rewarded results fail verification; a match is returned as the same object, cast
            // to IRewardedAd.
            if (multipleAd !is IRewardedAd) {
                throw VerifyException(ResponseErr.Res.L2.Verify.ILLEGAL_TRANSFORM_TO_AD)
            }

            return multipleAd
        }

    }

}
