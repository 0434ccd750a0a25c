/*
 * Loads a list of template ads for one placement. At construction it chooses a
 * BaseAdLoaderPro-based or an AdLoaderBase-based implementation from
 * CloudConfigSwitch.isProEnabled() and forwards loadAd and preLoadAd to it. Both implementations
 * unpack AdResultHelper.toTemplateAdList and hand the ads, together with their TemplateAdType, to
 * an ITemplateAdsListListener. The Pro path carries the list and type as one Pair and chooses the
 * callback thread itself, while the Org path passes them to onAdTransformed. Unlike the single-ad
 * loader, no cache lookup is offered here.
 */
package com.ixtavio.overseas.ad.entry.api

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.ThreadUtils
import com.ixtavio.overseas.ad.api.AdCallbackThreadType
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.exception.VerifyException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.template.ITemplateAd
import com.ixtavio.overseas.ad.api.template.ITemplateAdsListListener
import com.ixtavio.overseas.ad.api.template.TemplateAdType
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.entry.nv.api.pro.BaseAdLoaderPro
import com.ixtavio.overseas.ad.entry.nv.interapi.AdLoader2
import com.ixtavio.overseas.ad.entry.nv.interapi.AdLoaderBase
import com.ixtavio.overseas.ad.entry.nv.interapi.helper.AdResultHelper
import com.ixtavio.overseas.ad.strategy.api.cloudconfig.CloudConfigSwitch

class TemplateAdsListLoader(
  context: Context?,
  posId: String?,
  listener: ITemplateAdsListListener?
) : AdLoader2 {
  companion object {
    private const val TAG = "TemplateAdsListLoader"
  }

  private val delegate: AdLoader2

  override fun loadAd(requestAdParams: ReqNativeAdParams) {
    delegate.loadAd(requestAdParams)
  }

  override fun preLoadAd(reqAdParams: ReqNativeAdParams) {
    delegate.preLoadAd(reqAdParams)
  }

  /**
   * This is the only assignment of delegate, and the Pro or Org choice is fixed for the loader's
   * life.
   */
  init {
    delegate = if (usePro()) {
      TemplateAdsListLoaderPro(context, posId, listener)
    } else {
      TemplateAdsListLoaderOrg(context, posId, listener)
    }
    AdLogUtils.d(TAG, "TemplateAdsListLoader:${delegate.javaClass.simpleName}")
  }

  private fun usePro(): Boolean {
    return CloudConfigSwitch.isProEnabled()
  }

  class TemplateAdsListLoaderPro(
    context: Context?,
    posId: String?,
    listener: ITemplateAdsListListener?
  ) : BaseAdLoaderPro<ITemplateAdsListListener, Pair<List<ITemplateAd>, TemplateAdType>>(
    context = context?.applicationContext,
    posId = posId,
    listener = listener
  ) {

    override val tag: String = "TemplateAdsListLoaderPro"

    @Throws(VerifyException::class)
    override fun transformAd(
      reqAdParams: ReqNativeAdParams,
      multipleAd: IMultipleAd
    ): Pair<List<ITemplateAd>, TemplateAdType> {
      return AdResultHelper.toTemplateAdList(context, multipleAd).run {
        // Only a null list is rejected with VerifyException. An empty list passes through as a
        // successful result, whereas the Org path treats it as an error.
        val list = templateAds ?: throw VerifyException(ResponseErr.Res.L2.Verify.ILLEGAL_TRANSFORM_TO_AD)
        Pair(list, adType)
      }
    }

    override fun notifySuccess(
      reqAdParams: ReqNativeAdParams,
      ad: Pair<List<ITemplateAd>, TemplateAdType>
    ) {
      val runnable = Runnable {
        try {
          // first is the ad list and second is its TemplateAdType, in the order transformAd builds
          // the Pair. Exceptions thrown by the listener are logged rather than rethrown.
          listener?.onTemplateAdLoaded(ad.first, ad.second)
        } catch (e: Exception) {
          AdLogUtils.w(tag, "notifySuccess.err:", e)
        }
      }
      // The callback is posted to the main handler only when main-thread delivery is requested and
      // the caller is off the main thread. Otherwise it runs immediately on the current thread.
      if (reqAdParams.adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN && !ThreadUtils.isMainThread()) {
        MainHandlerManager.getInstance().post(runnable)
      } else {
        runnable.run()
      }
    }

    override fun getPosType(): List<ChannelPlacement.PosType> {
      return listOf(ChannelPlacement.PosType.NATIVE, ChannelPlacement.PosType.BANNER)
    }
  }

  class TemplateAdsListLoaderOrg(
    context: Context?,
    posId: String?,
    listener: ITemplateAdsListListener?
  ) :
    AdLoaderBase<ITemplateAdsListListener, List<ITemplateAd>>(
      context?.applicationContext,
      posId,
      listener = listener
    ) {
    /**
     * Uses the outer class's TAG, so the wrapper and this delegate log under the same tag.
     */
    override var tag = TAG

    override fun onAdLoaded(result: List<ITemplateAd>, templateAdType: TemplateAdType) {
      listener?.onTemplateAdLoaded(result, templateAdType)
    }

    override fun transformAd(
      multipleAd: IMultipleAd,
      adCallbackThreadOn: AdCallbackThreadType,
      reqAdParams: ReqNativeAdParams
    ) {
      AdResultHelper.toTemplateAdList(context, multipleAd).run {
        val templateAdType = adType
        val requestContext = adRequestContext
        val ad = templateAds
        // Both a null list and an empty list go to onAdError with the request context. A non-empty
        // list is forwarded with the type AdResultHelper reported.
        if (ad.isNullOrEmpty()) {
          onAdError(requestContext, adCallbackThreadOn)
        } else {
          onAdTransformed(ad, adCallbackThreadOn, templateAdType)
        }
      }
    }
  }
}
