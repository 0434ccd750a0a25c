/*
 * Exposes the wrapped `RankRule`'s type and order. Each read goes through to that object.
 */
package com.ixtavio.overseas.ad.strategy.api.response

import com.ixtavio.overseas.ad.biz.strategy.proto.RankRule

/** A position's rank rule, as the strategy sends it. */
class RankRuleResponse(val rankRule: RankRule = RankRule()) {
    val rankType: Int get() = rankRule.rankType
    val rankOrder: String get() = rankRule.rankOrder
}
