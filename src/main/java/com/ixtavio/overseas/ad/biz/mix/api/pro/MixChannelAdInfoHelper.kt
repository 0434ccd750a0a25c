/*
 * Stamps the request's identifiers onto every parsed own-server ad, and picks the one ad a show
 * event describes. fillInfoIntoAd walks all placements of a MixAdData and overwrites each ad's ids
 * from the ChannelReqContext. getShowReportData then chooses one ad, converts it through
 * MixChannelLoaderPro.transformAd and pairs it with the info string AdInfoProvider builds for it.
 */
package com.ixtavio.overseas.ad.biz.mix.api.pro

import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData
import com.ixtavio.overseas.ad.cmn.base.delegate.AdInfoProvider

/** Fills the request's ids into the own ad server's ads, and describes them for the show event. */
internal object MixChannelAdInfoHelper {

    fun fillInfoIntoAd(channelReqContext: ChannelReqContext, mixAdData: MixAdData) {
        val params = channelReqContext.requestAdParams
        for (posData in mixAdData.posMap.values) for (ad in posData.ads) {
            ad.posId = channelReqContext.posIdInfoData.posId
            ad.chainId = params.chainId ?: ""
            ad.reqId = params.reqId ?: ""
            ad.mediaReqId = params.mediaReqId
            ad.adRequestType = params.adRequestType.value
            // An ad that already has a trace id keeps it; otherwise one is built from ad id and
            // request id, e.g. ad "a7" with reqId "r1" gives "a7-r1", and "a7-null" when reqId is
            // null.
            ad.traceId = ad.traceId.ifEmpty { "${ad.id}-${params.reqId}" }
        }
    }

    /** The placement's first ad that passed, as the show event describes it. */
    fun getShowReportData(placementId: String, mixAdData: MixAdData, filterAds: Map<String, Any?>): Pair<IMultipleAd, String> {
        // Each entry of filterAds may be a FilterResult or a bare AdData; anything else, or a
        // missing key, gives null.
        val kept = when (val filtered = filterAds[placementId]) {
            is FilterResult -> filtered.kept.firstOrNull()
            is AdData -> filtered
            else -> null
        }
        // The choice runs in order: the placement's first remaining ad, then the first ad the
        // filter kept, then the first ad of the first placement. That last step throws when posMap
        // is empty or its first placement has no ads.
        val adData = mixAdData.posMap[placementId]?.ads?.firstOrNull() ?: kept ?: mixAdData.posMap.values.first().ads.first()
        val ad = MixChannelLoaderPro.transformAd(adData)
        return Pair(ad, AdInfoProvider.getAdInfo(ad))
    }
}
