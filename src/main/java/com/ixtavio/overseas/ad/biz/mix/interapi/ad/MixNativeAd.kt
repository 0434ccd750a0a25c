package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import com.ixtavio.overseas.ad.api.INativeAd
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData

/** A native ad of the own ad server; the host lays out its raw data. */
class MixNativeAd(adData: AdData) : MixBaseAd(adData), INativeAd
