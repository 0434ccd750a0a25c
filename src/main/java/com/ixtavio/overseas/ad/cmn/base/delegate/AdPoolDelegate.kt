package com.ixtavio.overseas.ad.cmn.base.delegate

import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.entry.nv.interapi.cache.AdCacheManager
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/** The ad pool, as the channels reach it. */
object AdPoolDelegate {
    @JvmStatic
    fun rankAndUpdatePool(posIdInfoData: PosIdInfoData, ads: List<IMultipleAd>) = AdCacheManager.addAds(posIdInfoData, ads)
}
