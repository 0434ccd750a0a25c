/*
 * Declares the contract that reorders one position's ads and then updates the ad pool.
 */
package com.ixtavio.overseas.ad.api.delegate

import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

interface IRankDelegate {

    /**
     * 对广告重新排序并更新广告池
     */
    fun rankAndUpdatePool(posIdInfoData: PosIdInfoData, multipleAds: List<IMultipleAd>)
}
