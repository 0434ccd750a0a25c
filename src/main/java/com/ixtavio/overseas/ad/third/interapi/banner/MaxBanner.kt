/*
 * Wraps a MAX banner view.
 */
package com.ixtavio.overseas.ad.third.interapi.banner

import com.applovin.mediation.ads.MaxAdView
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/** An AppLovin MAX banner: its view, which the host adds to its layout. */
class MaxBanner(val adView: MaxAdView, posType: Int, posStyle: Int) :
    InnerBaseAd(null, Channel.APPLOVIN.value, posType, posStyle, adView) {
    override fun destroy() {
        // The network view is released first. The destroyed flag is set after it.
        adView.destroy()
        super.destroy()
    }
}
