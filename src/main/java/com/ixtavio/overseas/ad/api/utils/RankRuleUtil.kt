/*
 * Validates rank rules for ad sources and replaces invalid split-type orders with the default
 * order "0|1|2". A rank order is a "|"-separated list of integer ids that getRankOrders parses,
 * and verifyRankOrder checks it before verifyRankRule accepts it.
 */
package com.ixtavio.overseas.ad.api.utils

import com.ixtavio.overseas.ad.api.AdObtainType
import com.ixtavio.overseas.ad.api.RankType
import com.ixtavio.overseas.ad.biz.strategy.proto.RankRule
import com.ixtavio.overseas.ad.strategy.api.response.RankRuleResponse

object RankRuleUtil {
    private const val RANK_ORDER_SEPARATOR = "|"
    private const val TAG = "OVERSEAS_AD:RANK:RankRuleUtil"


    /**
     * 检查排序策略
     */
    private fun verifyRankOrder(rankOrder: String): Boolean {
        val tag = "verifyRankOrder ==> rankOrder = $rankOrder"
        try {
            // Rejects an order that does not parse, one with more than three ids, a repeated id
            // ("0|1|1"), or an id that is not among the AdObtainType values. Any exception while
            // checking also counts as invalid.
            val rankOrders = getRankOrders(rankOrder)
            AdLogUtils.i(TAG, "$tag, rankOrders=$rankOrders")
            if (rankOrders.isNullOrEmpty()) {
                return false
            }
            if (rankOrders.size > 3) {
                return false
            }
            // 排序中重复出现的渠道id
            if (rankOrders.size != rankOrders.toSet().size) {
                return false
            }
            // 不包括的的渠道id
            if (rankOrders.isNotEmpty() && rankOrders.any { AdObtainType.entries.map { it.value }.toMutableList().contains(it).not() }) {
                return false
            }
            return true
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "", e)
        }
        return false
    }

    /**
     * 若是一对多场景，检查排序策略字段，异常数据，则使用默认排序规则
     * @return策略相关的信息 RankRuleResponse
     */
    @JvmStatic
    fun verifyRankRule(rankRule: RankRuleResponse?): RankRuleResponse {
        if(rankRule==null){
            return RankRuleResponse(RankRule(RankType.RANK_TYPE_SPLIT.value, "0|1|2"))
        }
        if (rankRule.rankType == RankType.RANK_TYPE_SPLIT.value) {
            // Only the split rank type is checked. An empty or invalid order is replaced while the
            // rank type is kept, and rules of any other type are returned unchanged.
            return if (rankRule.rankOrder.isEmpty() || (rankRule.rankOrder.isNotEmpty() && !verifyRankOrder(rankRule.rankOrder))) {
                RankRuleResponse(RankRule(rankRule.rankType, "0|1|2"))
            } else {
                rankRule
            }
        }
        return rankRule
    }

    fun getRankOrders(rankOrder: String): List<Int>? {
        return try {
            // A non-numeric part such as "0|a" makes toInt throw, and an empty string splits into
            // one empty part that also throws; both cases return null.
            rankOrder.split(RANK_ORDER_SEPARATOR).map { it.toInt() }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "", e)
            null
        }
    }
}
