/*
 * Wraps one placement's several ads as a single template ad. Its identity comes from the first ad,
 * or from an empty AdData when the placement is missing.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import com.ixtavio.overseas.ad.api.template.ITemplateAd
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData

/** A list of the own ad server's ads shown together (an icon list); its first ad stands for it. */
class MixAdsListAd(val mixAdData: MixAdData, posId: String) :
    MixBaseAd(mixAdData.posMap[posId]?.ads?.firstOrNull() ?: AdData()), ITemplateAd {
    val ads: List<AdData> = mixAdData.posMap[posId]?.ads ?: emptyList()

    /**
     * The raw data is the whole MixAdData, not the first ad's data.
     */
    override fun getRawData(): Any = mixAdData
}
