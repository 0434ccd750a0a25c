package com.ixtavio.overseas.ad.api.delegate

import android.content.Context
import android.util.ArrayMap

import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/**
 * 广告次数和频率控制
 */
interface IAdFrequencyDelegate {

    /**
     * 更新策略的频率控制
     */
    fun updateAdFrequencyFromStg(posIdInfoDataMap: ArrayMap<String,PosIdInfoData>?)

    /**
     * 是否可以发起广告请求
     */
    fun canRequestAd(context: Context, posIdInfoData: PosIdInfoData?): Boolean

    /**
     * 记录posId对应的广告时间
     */
    fun recordAdExpTime(context: Context, posId: String?)

}
