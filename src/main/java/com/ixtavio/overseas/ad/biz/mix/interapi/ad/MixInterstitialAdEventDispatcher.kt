/*
 * Connects the interstitial screen to the ad that MixInterstitialAd.show registered, keeping the
 * application context for clicks. Events that arrive before registration or after dismissal are
 * dropped.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import android.content.Context
import android.view.View

/** Hands the events of the interstitial screen to the ad it shows. */
object MixInterstitialAdEventDispatcher {
    @Volatile
    private var currentAd: MixInterstitialAd? = null
    private var context: Context? = null

    fun setCurrentAd(ad: MixInterstitialAd, context: Context) {
        currentAd = ad
        this.context = context
    }

    fun onAdExpose(view: View) {
        currentAd?.notifyExpose(view.context)
    }

    fun onAdClick() {
        val ctx = context ?: return
        currentAd?.notifyClick(ctx)
    }

    fun onAdDismissed() {
        currentAd?.notifyClose()
        // Cleared after closing, so later events from the closed screen reach no ad.
        currentAd = null
    }
}
