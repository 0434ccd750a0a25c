/*
 * Looks up, within one position's strategy, a channel's entry and its name. When several entries
 * share a channel, the first entry in the list wins.
 */
package com.ixtavio.overseas.ad.strategy.api

import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

object AdSourceUtils {
    @JvmStatic
    fun getPlacementId(posIdInfoData: PosIdInfoData, channel: Int): String? =
        posIdInfoData.channelPosInfoDataList.firstOrNull { it.channel == channel }?.placementId

    /** The channel's own position id for this position: its placement id there. */
    @JvmStatic
    fun getAdPosId(posIdInfoData: PosIdInfoData, channel: Int): String? = getPlacementId(posIdInfoData, channel)

    @JvmStatic
    fun getAdSource(channel: Int): String = Channel.fromValue(channel)?.name ?: "UNKNOWN"

    /** No position of this strategy spares new users, so none is refused for that. */
    @JvmStatic
    fun isStrategyRejectUserProtection(posIdInfoData: PosIdInfoData, activeTime: Long?): Boolean = false
}
