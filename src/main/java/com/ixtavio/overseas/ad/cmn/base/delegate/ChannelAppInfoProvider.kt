package com.ixtavio.overseas.ad.cmn.base.delegate

import com.ixtavio.overseas.ad.strategy.api.AdSourceUtils
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/** The strategy's channel and position data, as the events read them. */
object ChannelAppInfoProvider {
    @JvmStatic
    fun getAdSource(channel: Int): String = AdSourceUtils.getAdSource(channel)

    @JvmStatic
    fun getPosIdInfoData(posId: String?): PosIdInfoData? = AdStrategyManager.getInstance().getPosIdInfoData(posId)
}
