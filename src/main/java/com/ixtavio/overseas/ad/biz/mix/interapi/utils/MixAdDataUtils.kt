/*
 * Sorts own-server ads by their placement type and ad count, and tells whether an ad can still be
 * used.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.utils

import android.content.Context
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement.PosType

/** Reads the kind of the own ad server's ads from their placement type. */
object MixAdDataUtils {
    @JvmStatic
    fun init(context: Context?) {
    }

    /** A placement that answers with several ads shown together (an icon list). */
    @JvmStatic
    fun isAdsList(mixAdData: MixAdData, posId: String): Boolean = (mixAdData.posMap[posId]?.ads?.size ?: 0) > 1 &&
        mixAdData.posMap[posId]?.posType == PosType.NATIVE.value

    /**
     * An ad is invalid when it lacks an id, has neither a picture nor a video, or has expired.
     */
    @JvmStatic
    fun isInvalidAd(adData: AdData): Boolean = !adData.isAdEffective

    /**
     * Matched on posType alone, whatever media the ad carries.
     */
    @JvmStatic
    fun isRewardVideoAd(adData: AdData): Boolean = adData.posType == PosType.REWARDED.value

    @JvmStatic
    fun isInterstitialAd(adData: AdData): Boolean = adData.posType == PosType.INTERSTITIAL.value
}
