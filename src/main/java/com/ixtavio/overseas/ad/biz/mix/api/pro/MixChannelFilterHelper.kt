/*
 * Screens the own ad server's parsed ads per placement before they are used, and changes the
 * MixAdData in place. filterAd walks the requested placement ids in order and asks getFilterType
 * for each ad's verdict. It stores that verdict on the ad, reports every dropped ad and writes the
 * survivors back. A placement left without ads is removed from posMap, and the call throws once no
 * placement remains.
 */
package com.ixtavio.overseas.ad.biz.mix.api.pro

import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.AdServer.L2
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr.Show.AdServer.L3.Filter
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/** What the filter kept and dropped of one placement's ads. */
internal class FilterResult(val placementId: String, val kept: List<AdData>, val filtered: List<AdData>)

/**
 * Drops the own ad server's ads a position cannot show: expired, without a picture or a link, or
 * of a style the position does not take. Each dropped ad is reported and keeps its reason.
 */
internal object MixChannelFilterHelper {

    /**
     * The checks run in a fixed order and the first match wins, so an expired ad without a picture
     * is reported as expired, not as a bad picture.
     */
    fun getFilterType(posIdInfoData: PosIdInfoData, needCheckCompliance: Boolean, isBidding: Boolean, adData: AdData): Filter = when {
        adData.isAdExpired -> Filter.FILTER_BY_EXPIRED
        adData.picUrl.isEmpty() && adData.videoUrl.isEmpty() -> Filter.FILTER_BY_ILLEGAL_PIC_URL
        adData.targetUrl.isEmpty() && adData.dplUrl.isEmpty() -> Filter.FILTER_BY_NULL_DEEPLINK_OR_TARGET
        needCheckCompliance && adData.complianceInfo == null -> Filter.FILTER_BY_COMPLIANCE
        // The ad's posType must equal the posType of at least one of the position's channel
        // entries; an empty entry list drops every ad.
        posIdInfoData.channelPosInfoDataList.none { it.posType == adData.posType } -> Filter.FILTER_BY_STYLE
        else -> Filter.FILTER_NONE
    }

    @Throws(ChannelException::class)
    fun filterAd(
        posIdInfoDataMap: Map<String, PosIdInfoData>, placementIds: List<String>, mixAdData: MixAdData, bidSwitch: Boolean = false
    ): Map<String, FilterResult> {
        // A linked map keeps the results in the order of placementIds.
        val results = linkedMapOf<String, FilterResult>()
        for (placementId in placementIds) {
            // Placements missing from the answer or from the position config are skipped and get
            // no FilterResult.
            val posData = mixAdData.posMap[placementId] ?: continue
            val posIdInfoData = posIdInfoDataMap[placementId] ?: continue
            val (kept, filtered) = posData.ads.partition { ad ->
                val filter = getFilterType(posIdInfoData, false, bidSwitch, ad)
                ad.filter = filter.value
                filter == Filter.FILTER_NONE
            }
            // Reporting runs after partitioning, so each dropped ad already carries its filter
            // code.
            filtered.forEach { EventReportUtils.reportFilter(posIdInfoData, it, it.filter.toString()) }
            // posData.ads gets a new mutable copy of the kept ads, separate from the list held in
            // FilterResult.
            posData.ads = kept.toMutableList()
            if (kept.isEmpty()) mixAdData.posMap.remove(placementId)
            results[placementId] = FilterResult(placementId, kept, filtered)
        }
        // This throws only when no placement is left at all, including placements outside
        // placementIds, which stay untouched. The message lists every dropped ad's filter code.
        if (mixAdData.posMap.isEmpty()) {
            throw ChannelException(L2.ERROR_FILTER, "all ads filtered:${results.values.flatMap { r -> r.filtered.map { it.filter } }}")
        }
        return results
    }
}
