package com.ixtavio.overseas.ad.biz.strategy.proto

/** How a position's ads are ranked: the rank type and the order of the ad sources. */
data class RankRule(val rankType: Int = 0, val rankOrder: String = "")
