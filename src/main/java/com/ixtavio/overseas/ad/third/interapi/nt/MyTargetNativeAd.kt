/*
 * Wraps a myTarget native ad and its promo banner under the myTarget channel, with a fixed native
 * type and style 0. The base holds the banner, and the position ids are set after the base is
 * built.
 */
package com.ixtavio.overseas.ad.third.interapi.nt

import com.ixtavio.overseas.ad.api.INativeAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.banners.NativePromoBanner

/** A myTarget native ad: its banner data, laid out by the host, and the ad that reports it. */
class MyTargetNativeAd(val banner: NativePromoBanner, val nativeAd: NativeAd, posId: String?, channelPosId: String?) :
    InnerBaseAd(null, Channel.MYTARGET.value, ChannelPlacement.PosType.NATIVE.value, 0, banner), INativeAd {
    init {
        // A null id is stored as an empty string, so the base is always given a value.
        setPosId(posId ?: "")
        setChannelPosId(channelPosId ?: "")
    }
}
