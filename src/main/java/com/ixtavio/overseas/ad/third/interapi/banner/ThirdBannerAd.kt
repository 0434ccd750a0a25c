/*
 * Wraps an AdMob banner view.
 */
package com.ixtavio.overseas.ad.third.interapi.banner

import com.google.android.gms.ads.AdView
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/** An AdMob banner: its view, which the host adds to its layout. */
class ThirdBannerAd(val adView: AdView, posType: Int, posStyle: Int) :
    InnerBaseAd(null, Channel.GOOGLE.value, posType, posStyle, adView) {
    override fun destroy() {
        // Releases the view first, then sets the destroyed flag.
        adView.destroy()
        super.destroy()
    }
}
