/*
 * Wraps a myTarget rewarded ad as a full-screen rewarded video. The caller records the reward with
 * setRewarded, and isEarnedReward then reports it. onAdDismiss passes the close on to the base's
 * adCallback.
 */
package com.ixtavio.overseas.ad.third.interapi.rewarded

import com.ixtavio.overseas.ad.api.IRewardedAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.my.target.ads.RewardedAd

/** A myTarget rewarded video: whether its reward was earned, and its close. */
class MyTargetRewardedAd(val rewardedAd: RewardedAd) :
    InnerBaseAd(null, Channel.MYTARGET.value, ChannelPlacement.PosType.REWARDED.value, ChannelPlacement.PosStyle.FULL.value, rewardedAd), IRewardedAd {
    /**
     * Volatile, so a write from one thread is visible to reads on another without a lock.
     */
    @Volatile
    private var rewarded = false

    fun setRewarded(rewarded: Boolean) {
        this.rewarded = rewarded
    }

    override fun isEarnedReward() = rewarded

    override fun isVideo() = true

    fun onAdDismiss() = adCallback.onAdClose()
}
