/*
 * Thin pass-throughs to the strategy manager and AdSourceUtils, kept in one place for event code.
 * Unlike AdDelegate, the position lookup here may return null for an unknown or null posId, so
 * callers must check. The channel map is read fresh from the current strategy config on every
 * call.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import com.ixtavio.overseas.ad.strategy.api.AdSourceUtils
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfo
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/** The strategy's channel and position data, as the events read them. */
object ChannelAppInfoProvider {
    @JvmStatic
    fun getAdSource(channel: Int): String = AdSourceUtils.getAdSource(channel)

    /** The app's account on each third-party channel, from the strategy. */
    @JvmStatic
    fun getChannelAppInfoDataMapNew(): Map<Int, ChannelAppInfo> = AdStrategyManager.getInstance().getStrategyConfig().channelAppInfos

    @JvmStatic
    fun getPosIdInfoData(posId: String?): PosIdInfoData? = AdStrategyManager.getInstance().getPosIdInfoData(posId)
}
