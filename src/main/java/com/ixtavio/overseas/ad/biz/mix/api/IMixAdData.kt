/*
 * Values in posMap may be null, so readers must check each entry.
 */
package com.ixtavio.overseas.ad.biz.mix.api

import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData

/** An answer of the ad server with several placements' ads. */
interface IMixAdData {
    val posMap: Map<String, AdPosData?>
}
