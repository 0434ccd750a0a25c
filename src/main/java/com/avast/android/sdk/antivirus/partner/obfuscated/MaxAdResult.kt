/*
 * Holds a native ad load's outcome and answers un4's overridden accessors from it: the view,
 * whether an ad is present, and the recorded error's code and message.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

/** A MAX native ad load's result: the ad, its loader and view, or the error the load ended in. */
class MaxAdResult(var maxAd: MaxAd?) : un4() {
    var type = 0
    var loader: MaxNativeAdLoader? = null
    var nativeAdView: MaxNativeAdView? = null
    private var error: MaxError? = null

    val adView: View?
        get() = nativeAdView

    val view: View?
        get() = nativeAdView

    fun onError(error: MaxError) {
        this.error = error
    }

    /** Destroys the loaded ad and forgets it. */
    fun clear() {
        // The loader destroys the ad before the references are dropped; without a loader the ad is
        // only forgotten.
        maxAd?.let { loader?.destroy(it) }
        maxAd = null
        nativeAdView = null
    }

    override fun j(): View? = nativeAdView

    override fun f(): Boolean = maxAd != null

    /**
     * 0 when no error has been recorded.
     */
    override fun d(): Int = error?.code ?: 0

    override fun e(): String = error?.message.orEmpty()
}
