/*
 * Holds the app-open ad being shown and its screen's listener as process-wide state.
 * MixAppOpenAd.show and the screen set it, and release clears it. Close, dismiss and error go
 * through the ad, so they are reported and end it. Click and expose go straight to the ad's host
 * listener.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import com.ixtavio.overseas.ad.api.IAdListener

/**
 * Hands the app-open ad being shown to its screen (by position), and the screen's events back to
 * the ad; the screen's view reports the exposure and taps itself, so those only reach the host's
 * listener.
 */
object MixAppOpenAdEventDispatcher {
    @Volatile
    private var currentAd: MixAppOpenAd? = null
    private var innerListener: IAdListener? = null

    fun setCurrentAd(ad: MixAppOpenAd) {
        currentAd = ad
    }

    /** The ad data being shown, by its position. */
    fun getAdDataMap(): Map<String, *> = currentAd?.let { mapOf(it.posId to it.adData) } ?: emptyMap<String, Any>()

    fun setInnerListener(listener: IAdListener) {
        innerListener = listener
    }

    /** The screen's listener, which the view's events go to. */
    fun getInnerListener(): IAdListener? = innerListener

    fun notifyAdClick(index: Int) {
        currentAd?.adListener?.onAdClick()
    }

    fun notifyAdClose(index: Int) {
        // Close and dismiss both call notifyClose, which acts only on the first call, so the
        // screen may send either or both.
        currentAd?.notifyClose()
    }

    fun notifyAdDismissed(index: Int) {
        currentAd?.notifyClose()
    }

    fun notifyAdExpose(index: Int) {
        currentAd?.adListener?.onAdExpose()
    }

    fun notifyAdError(index: Int, code: Int, msg: String?) {
        currentAd?.notifyError(code, msg)
    }

    /**
     * Clears both the ad and the listener; later events are dropped until a new ad is set.
     */
    fun release() {
        currentAd = null
        innerListener = null
    }
}
