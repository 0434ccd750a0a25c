/*
 * Wraps a loaded AdMob interstitial.
 */
package com.ixtavio.overseas.ad.third.interapi.interstitial

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.third.interapi.AdMobFullScreenCallback
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/** An AdMob interstitial. */
class ThirdInterstitialAd(private val ad: InterstitialAd) :
    InnerBaseAd(null, Channel.GOOGLE.value, ChannelPlacement.PosType.INTERSTITIAL.value, ChannelPlacement.PosStyle.FULL.value, ad), IInterstitialAd {
    override fun show(activity: Activity?) {
        // Attached before `show`, so impression, click and dismissal are reported. Dismissal also
        // destroys the wrapper.
        ad.fullScreenContentCallback = AdMobFullScreenCallback(this)
        ad.show(activity)
    }
}
