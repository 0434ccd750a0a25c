package com.ixtavio.overseas.ad.third.interapi.nt

import com.google.android.gms.ads.nativead.NativeAd
import com.ixtavio.overseas.ad.api.INativeAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/** An AdMob native ad, laid out by the host from its raw data. */
class ThirdNativeAd(ad: NativeAd, posType: Int, posStyle: Int) :
    InnerBaseAd(null, Channel.GOOGLE.value, posType, posStyle, ad), INativeAd
