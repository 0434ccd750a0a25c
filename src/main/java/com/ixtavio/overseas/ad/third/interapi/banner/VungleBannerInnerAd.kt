/*
 * The Vungle ad object is the wrapped raw data, while the banner view is what gets shown. The
 * request's params fill the ids.
 */
package com.ixtavio.overseas.ad.third.interapi.banner

import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleBannerView

/** A Vungle banner: its view, which the host adds to its layout. */
class VungleBannerInnerAd(ad: BaseAd, val bannerView: VungleBannerView, params: ThirdAdParams, posType: Int, posStyle: Int) :
    InnerBaseAd(params, Channel.VUNGLE.value, posType, posStyle, ad) {
    override fun destroy() {
        // Ends the banner view's ad before the wrapper is flagged destroyed.
        bannerView.finishAd()
        super.destroy()
    }
}
