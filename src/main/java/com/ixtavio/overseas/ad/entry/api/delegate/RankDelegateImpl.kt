/*
 * Forwards ranking requests to AdCacheManager.rankAndUpdatePool unchanged, passing the position's
 * strategy data and the ad list through and adding no logic of its own.
 */
package com.ixtavio.overseas.ad.entry.api.delegate

import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.delegate.IRankDelegate
import com.ixtavio.overseas.ad.entry.nv.interapi.cache.AdCacheManager
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

object RankDelegateImpl : IRankDelegate {

    override fun rankAndUpdatePool(posIdInfoData: PosIdInfoData, multipleAds: List<IMultipleAd>) {
        AdCacheManager.rankAndUpdatePool(posIdInfoData, multipleAds)
    }
}
