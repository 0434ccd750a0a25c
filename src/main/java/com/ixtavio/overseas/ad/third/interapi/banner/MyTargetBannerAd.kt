/*
 * Wraps a myTarget banner. Its style is fixed at 0.
 */
package com.ixtavio.overseas.ad.third.interapi.banner

import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.my.target.ads.MyTargetView

/** A myTarget banner: its view, which the host adds to its layout. */
class MyTargetBannerAd(val bannerView: MyTargetView, posId: String?, channelPosId: String?) :
    InnerBaseAd(null, Channel.MYTARGET.value, ChannelPlacement.PosType.BANNER.value, 0, bannerView) {
    /**
     * No params reach the base class, so these ids are set here. Null ids become empty strings.
     */
    init {
        setPosId(posId ?: "")
        setChannelPosId(channelPosId ?: "")
    }
}
