package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData

/** An own-server ad's data seen as an ad, for the events its screens report. */
class MixAdWrapper(adData: AdData?) : MixBaseAd(adData ?: AdData())
