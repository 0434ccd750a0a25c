/*
 * Answers the ad SDK's strategy queries by forwarding each call to the AdStrategyManager singleton
 * and, where strategy data may be absent, substituting a fixed default. Nothing is cached here:
 * every call reads the manager's current common info or per-position data, so results follow the
 * manager's latest strategy.
 */
package com.ixtavio.overseas.ad.entry.api.delegate

import android.content.Context

import com.ixtavio.overseas.ad.api.delegate.IadStrategyDelegate
import com.ixtavio.overseas.ad.cmn.base.delegate.ChannelAppInfoProvider
import com.ixtavio.overseas.ad.strategy.api.AdSourceUtils
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import com.ixtavio.overseas.ad.strategy.api.response.AdStrategyCommonInfo
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfo
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

object AdStrategyDelegateImpl : IadStrategyDelegate {

    override fun getAdSource(channel: Int): String {
        return AdSourceUtils.getAdSource(channel)
    }

    override fun getAdStrategyCommonInfo(): AdStrategyCommonInfo? {
        return AdStrategyManager.getInstance().getAdStrategyCommonInfo()
    }

    override fun getChannelAppInfoDataMap(): Map<Int, ChannelAppInfo> {
        // Prefers the channel map from the loaded strategy info; if the info or its map is null,
        // the provider's default map is returned, so callers always receive a map.
        return AdStrategyManager.getInstance().getAdStrategyCommonInfo()?.getChannelAppInfoDataMap()
            ?: ChannelAppInfoProvider.getDefaultChannelAppInfoDataMap()
    }

    override fun getChannelAppInfoDataMapNew(): Map<Int, ChannelAppInfo> {
        // Unlike the method above, this reads through getCommonInfo() with no fallback to the
        // default map.
        return AdStrategyManager.getInstance().getCommonInfo().getChannelAppInfoDataMap()
    }

    override fun getExpIds(posId: String?): String {
        // When no position data is found, this yields an empty string; getStType and getStrategyId
        // below follow the same pattern, with 0 and an empty string.
        return AdStrategyManager.getInstance().getPosIdInfoData(posId)?.expIds ?: ""
    }

    override fun getMarketAtd(): Boolean {
        // With no strategy info loaded, the market settings default to true here, then 1, 0 and an
        // empty string in the next three getters.
        return AdStrategyManager.getInstance().getAdStrategyCommonInfo()?.getMarketAtd() ?: true
    }

    override fun getMarketGoback(): Int {
        return AdStrategyManager.getInstance().getAdStrategyCommonInfo()?.getMarketGoback() ?: 1
    }

    override fun getMarketShowStyle(): Int {
        return AdStrategyManager.getInstance().getAdStrategyCommonInfo()?.getMarketShowStyle() ?: 0
    }

    override fun getMarketToken(): String {
        return AdStrategyManager.getInstance().getAdStrategyCommonInfo()?.getMarketToken() ?: ""
    }

    override fun getPlacementId(posId: String?): String {
        return AdStrategyManager.getInstance().getPlacementId(posId)
    }

    override fun getPosIdInfoData(posId: String?): PosIdInfoData? {
        return AdStrategyManager.getInstance().getPosIdInfoData(posId)
    }

    override fun getPosIdInfoDataSync(context: Context?, posId: String?): PosIdInfoData? {
        // The context is ignored and this is the same lookup as getPosIdInfoData, whereas the list
        // overload below passes the context on to the manager.
        return getPosIdInfoData(posId)
    }

    override fun getStType(posId: String?): Int {
        return AdStrategyManager.getInstance().getPosIdInfoData(posId)?.stType ?: 0
    }

    override fun getStrategyId(posId: String?): String {
        return AdStrategyManager.getInstance().getPosIdInfoData(posId)?.strategyId ?: ""
    }

    override fun getPosIdInfoDataSync(context: Context?, posIds: List<String>?): List<PosIdInfoData> {
        return AdStrategyManager.getInstance().getPosIdInfoDataList(context, posIds)
    }
}
