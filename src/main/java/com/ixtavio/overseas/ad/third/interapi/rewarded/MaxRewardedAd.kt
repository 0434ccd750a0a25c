/*
 * Wraps an AppLovin MAX rewarded ad, named by its full package because this class shares its
 * simple name. markRewarded sets the earned flag that isEarnedReward reports, and release destroys
 * the MAX ad.
 */
package com.ixtavio.overseas.ad.third.interapi.rewarded

import com.ixtavio.overseas.ad.api.IRewardedAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/** An AppLovin MAX rewarded video: whether its reward was earned. */
class MaxRewardedAd(private val ad: com.applovin.mediation.ads.MaxRewardedAd, posType: Int, posStyle: Int) :
    InnerBaseAd(null, Channel.APPLOVIN.value, posType, posStyle, ad), IRewardedAd {
    /**
     * Volatile, so a value set on one thread is seen when it is read on another.
     */
    @Volatile
    private var rewarded = false

    fun markRewarded(rewarded: Boolean) {
        this.rewarded = rewarded
    }

    override fun isEarnedReward() = rewarded

    override fun isVideo() = true

    /** The video was closed: the MAX ad is let go. */
    fun release() = ad.destroy()
}
