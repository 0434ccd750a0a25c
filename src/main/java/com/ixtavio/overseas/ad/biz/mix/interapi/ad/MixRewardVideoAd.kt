package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import com.ixtavio.overseas.ad.api.IRewardedAd
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData

/** A rewarded video of the own ad server. */
class MixRewardVideoAd(adData: AdData) : MixBaseAd(adData), IRewardedAd
