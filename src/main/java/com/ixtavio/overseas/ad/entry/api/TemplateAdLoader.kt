/*
 * Loads single template ads for one placement. At construction it picks one of two loader
 * implementations from CloudConfigSwitch.isProEnabled() and forwards every call to that choice.
 * TemplateAdLoaderPro builds on BaseAdLoaderPro: it turns an IMultipleAd into an ITemplateAd or
 * throws VerifyException, then delivers the ad on the thread the request asks for.
 * TemplateAdLoaderOrg builds on AdLoaderBase: it reports failures through onAdError and results
 * through onAdTransformed, and it can read ads from AdCacheManager. Both receive the application
 * context instead of the given one, and a null context stays null.
 */
package com.ixtavio.overseas.ad.entry.api

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.ThreadUtils
import com.ixtavio.overseas.ad.api.AdCallbackThreadType
import com.ixtavio.overseas.ad.api.AdInitCallbacks
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.exception.VerifyException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.template.ITemplateAd
import com.ixtavio.overseas.ad.api.template.ITemplateAdListener
import com.ixtavio.overseas.ad.api.template.TemplateAdType
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.entry.nv.api.pro.BaseAdLoaderPro
import com.ixtavio.overseas.ad.entry.nv.interapi.AdCacheManager
import com.ixtavio.overseas.ad.entry.nv.interapi.AdLoader2
import com.ixtavio.overseas.ad.entry.nv.interapi.AdLoaderBase
import com.ixtavio.overseas.ad.entry.nv.interapi.ITemplateAdLoader
import com.ixtavio.overseas.ad.entry.nv.interapi.helper.AdResultHelper
import com.ixtavio.overseas.ad.strategy.api.cloudconfig.CloudConfigSwitch

class TemplateAdLoader(
  context: Context?,
  posId: String?,
  listener: ITemplateAdListener?
) : AdLoader2, ITemplateAdLoader {
  companion object {
    private const val TAG = "TemplateAdLoader"
  }

  /**
   * Assigned once in init and fixed for the loader's lifetime, so a later change to the cloud
   * switch does not affect an existing instance.
   */
  private val delegate: AdLoader2

  init {
    delegate = if (usePro()) {
      TemplateAdLoaderPro(context, posId, listener)
    } else {
      TemplateAdLoaderOrg(context, posId, listener)
    }
    AdLogUtils.d(TAG, "TemplateAdLoader:${delegate.javaClass.simpleName}")
  }

  override fun loadAd(requestAdParams: ReqNativeAdParams) {
    delegate.loadAd(
      requestAdParams = requestAdParams
    )
  }

  override fun loadCacheAd(): ITemplateAd? {
    // The cast holds because both delegate classes implement ITemplateAdLoader. The Pro delegate
    // always returns null, so cached ads are only returned on the Org path.
    return (delegate as ITemplateAdLoader).loadCacheAd()
  }

  override fun preLoadAd(reqAdParams: ReqNativeAdParams) {
    delegate.preLoadAd(reqAdParams)
  }

  private fun usePro(): Boolean {
    return CloudConfigSwitch.isProEnabled()
  }

  class TemplateAdLoaderPro(
    context: Context?,
    posId: String?,
    listener: ITemplateAdListener?
  ) : BaseAdLoaderPro<ITemplateAdListener, ITemplateAd>(
    context = context?.applicationContext,
    posId = posId,
    listener = listener
  ), ITemplateAdLoader {

    override val tag: String = "TemplateAdLoaderPro"

    override fun loadCacheAd(): ITemplateAd? {
      return null
    }

    /**
     * When AdResultHelper yields no template ad, this throws VerifyException with
     * ILLEGAL_TRANSFORM_TO_AD instead of returning null.
     */
    @Throws(VerifyException::class)
    override fun transformAd(reqAdParams: ReqNativeAdParams, multipleAd: IMultipleAd): ITemplateAd {
      val ad = AdResultHelper.toTemplateAd(context, multipleAd).templateAd
      if (ad == null) {
        throw VerifyException(ResponseErr.Res.L2.Verify.ILLEGAL_TRANSFORM_TO_AD)
      }
      return ad
    }

    /**
     * Only NATIVE and BANNER placement types are declared for this loader.
     */
    override fun getPosType(): List<ChannelPlacement.PosType> =
      listOf(ChannelPlacement.PosType.NATIVE, ChannelPlacement.PosType.BANNER)

    override fun notifySuccess(reqAdParams: ReqNativeAdParams, ad: ITemplateAd) {
      // Exceptions thrown by the listener are caught and logged, so they never propagate back into
      // the loading code.
      val runnable = Runnable {
        try {
          listener?.onTemplateAdLoaded(ad)
        } catch (e: Exception) {
          AdLogUtils.w(tag, "notifySuccess.err:", e)
        }
      }
      // The runnable is posted to the main handler only when the request asks for main-thread
      // callbacks and the caller is on another thread. In every other case, including other
      // AdCallbackThreadType values, the listener runs inline on the current thread.
      if (reqAdParams.adCallbackThreadOn ==  AdCallbackThreadType.THREAD_MAIN && !ThreadUtils.isMainThread()) {
        MainHandlerManager.getInstance().post(runnable)
      } else {
        runnable.run()
      }
    }
  }

  class TemplateAdLoaderOrg(
    context: Context?,
    private val mPosId: String?,
    listener: ITemplateAdListener?
  ) :
    AdLoaderBase<ITemplateAdListener, ITemplateAd>(
      context?.applicationContext,
      mPosId,
      listener = listener
    ), ITemplateAdLoader {
    override var tag = "TemplateAdLoader"

    override fun onAdLoaded(result: ITemplateAd, templateAdType: TemplateAdType) {
      listener?.onTemplateAdLoaded(result)
    }

    override fun loadCacheAd(): ITemplateAd? {
      // Returns null until AdInitCallbacks reports that init is complete. After that, a null posId
      // is looked up in the cache as an empty string.
      return if (!AdInitCallbacks.getHasInitComplete()) {
        null
      } else {
        AdCacheManager.getInstance().getTemplateAd(mPosId.orEmpty())
      }
    }

    override fun transformAd(
      multipleAd: IMultipleAd,
      adCallbackThreadOn: AdCallbackThreadType,
      reqAdParams: ReqNativeAdParams
    ) {
      AdResultHelper.toTemplateAd(context, multipleAd).run {
        val ad = templateAd
        val requestContext = adRequestContext
        // A null ad is reported through onAdError with the request context. Otherwise the single
        // ad is passed on, tagged as TEMPLATE_TYPE_SINGLE.
        if (ad == null) {
          onAdError(requestContext, adCallbackThreadOn)
        } else {
          onAdTransformed(ad, adCallbackThreadOn, TemplateAdType.TEMPLATE_TYPE_SINGLE)
        }
      }
    }
  }
}
