/*
 * Wraps a MAX interstitial. Its events and exposure reports are not wired here.
 */
package com.ixtavio.overseas.ad.third.interapi.interstitial

import android.app.Activity
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/** An AppLovin MAX interstitial; its events come through the listener its load was given. */
class MaxInterstitialAd(private val ad: com.applovin.mediation.ads.MaxInterstitialAd, posType: Int, posStyle: Int) :
    InnerBaseAd(null, Channel.APPLOVIN.value, posType, posStyle, ad), IInterstitialAd {
    /**
     * Passes the activity straight to `showAd`, with no callback attached first.
     */
    override fun show(activity: Activity?) = ad.showAd(activity)
}
