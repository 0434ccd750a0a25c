/*
 * Ranking mode codes: 0 ranks per slot, and 1 ranks everything together.
 */
package com.ixtavio.overseas.ad.api

enum class RankType(val value: Int) {
    /** 排序类型-分槽位排序 */
    RANK_TYPE_SPLIT(0),
    /** 排序类型-不分排序 */
    RANK_TYPE_ALL(1);
}
