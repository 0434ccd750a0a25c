package com.ixtavio.overseas.ad.strategy.interapi.frequency.cache

/** The hour of a position's last counted impression. */
data class AdExposeTime(var year: Int = 0, var month: Int = 0, var day: Int = 0, var hour: Int = 0)

/** A position's impressions in the current cap period, as stored per posId. */
data class AdFrequencyCache(
    var frequencyCount: Int = 0,
    var frequencyType: Int = 0,
    var adExposeTime: AdExposeTime = AdExposeTime(),
    var adExposeCount: Int = 0
)
