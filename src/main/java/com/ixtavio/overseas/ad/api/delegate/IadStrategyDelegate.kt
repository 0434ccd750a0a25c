/*
 * Declares strategy lookups keyed by position ID or by channel number, plus market parameters and
 * the shared strategy info. Position data comes in three forms: two getPosIdInfoDataSync overloads
 * that take a Context and one ID or a list, and getPosIdInfoData that takes only the ID.
 */
package com.ixtavio.overseas.ad.api.delegate

import android.content.Context

import com.ixtavio.overseas.ad.strategy.api.response.AdStrategyCommonInfo
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfo
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/**
 * Most lookups return nullable values, while getStType, the market getters and both channel maps
 * return non-null types.
 */
interface IadStrategyDelegate {
    /**
     * 获取posId对应的PosIdInfoData
     */
    fun getPosIdInfoDataSync(context: Context, posIds: List<String>): List<PosIdInfoData>?
    fun getPosIdInfoDataSync(context: Context, posId: String): PosIdInfoData?
    fun getPosIdInfoData(posId: String): PosIdInfoData?
    fun getPlacementId(posId: String): String?
    fun getStrategyId(posId: String): String?

    fun getStType(posId: String): Int

    /**
     * Unlike the lookups above, this is keyed by channel number rather than position ID.
     */
    fun getAdSource(channel: Int): String?
    fun getExpIds(posId: String): String?
    //获取somarket相关参数
    fun getMarketGoback():Int
    fun getMarketShowStyle(): Int
    fun getMarketAtd(): Boolean
    fun getMarketToken(): String

    /**
     * 获取当前策略的公共策略信息
     */
    fun getAdStrategyCommonInfo(): AdStrategyCommonInfo?

    /**
     * 获取各渠道的应用信息
     */
    fun getChannelAppInfoDataMap(): Map<Int, ChannelAppInfo?>

    /**
     * 获取各渠道的应用信息（新）
     */
    fun getChannelAppInfoDataMapNew(): Map<Int, ChannelAppInfo>
}
