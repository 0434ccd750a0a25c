package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import android.content.Context
import com.ixtavio.overseas.ad.api.IAdListener

/**
 * Hands the app-open ad being shown to its screen (by position) and the screen's events back to
 * the ad.
 */
object MixAppOpenAdEventDispatcher {
    @Volatile
    private var currentAd: MixAppOpenAd? = null
    private var context: Context? = null
    private var innerListener: IAdListener? = null

    fun setCurrentAd(ad: MixAppOpenAd, context: Context) {
        currentAd = ad
        this.context = context
    }

    /** The ad data being shown, by its position. */
    fun getAdDataMap(): Map<String, *> = currentAd?.let { mapOf(it.posId to it.adData) } ?: emptyMap<String, Any>()

    fun setInnerListener(listener: IAdListener) {
        innerListener = listener
    }

    fun notifyAdClick(index: Int) {
        context?.let { currentAd?.notifyClick(it) }
    }

    fun notifyAdClose(index: Int) {
        currentAd?.notifyClose()
    }

    fun notifyAdDismissed(index: Int) {
        currentAd?.notifyClose()
    }

    fun notifyAdExpose(index: Int) {
        currentAd?.notifyExpose(context)
    }

    fun notifyAdError(index: Int, code: Int, msg: String?) {
        currentAd?.notifyError(code, msg)
    }

    fun release() {
        currentAd = null
        innerListener = null
    }
}
