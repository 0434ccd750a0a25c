/*
 * Wraps a loaded Vungle interstitial as the app's interstitial ad under the Vungle channel, with
 * the caller's load parameters, position type and style. Showing it passes the activity, null
 * included, straight to the Vungle ad's play.
 */
package com.ixtavio.overseas.ad.third.interapi.interstitial

import android.app.Activity
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.vungle.ads.InterstitialAd

/** A Vungle interstitial; its events come through the listener its load was given. */
class VungleInterstitialInnerAd(private val ad: InterstitialAd, params: ThirdAdParams, posType: Int, posStyle: Int) :
    InnerBaseAd(params, Channel.VUNGLE.value, posType, posStyle, ad), IInterstitialAd {
    override fun show(activity: Activity?) = ad.play(activity)
}
