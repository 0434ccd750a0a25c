package com.ixtavio.overseas.ad.third.interapi.nt

import com.ixtavio.overseas.ad.api.INativeAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.vungle.ads.NativeAd

/** A Vungle native ad, laid out by the host from its raw data. */
class VungleNativeInnerAd(ad: NativeAd, params: ThirdAdParams, posType: Int, posStyle: Int) :
    InnerBaseAd(params, Channel.VUNGLE.value, posType, posStyle, ad), INativeAd
