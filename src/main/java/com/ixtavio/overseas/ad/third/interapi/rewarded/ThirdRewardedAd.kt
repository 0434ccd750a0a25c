/*
 * Wraps an AdMob rewarded ad under the Google channel, with the rewarded type and full-screen
 * style fixed, and reports itself as a video. All other behaviour comes from the shared base.
 */
package com.ixtavio.overseas.ad.third.interapi.rewarded

import com.google.android.gms.ads.rewarded.RewardedAd
import com.ixtavio.overseas.ad.api.IRewardedAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/** An AdMob rewarded video. */
class ThirdRewardedAd(ad: RewardedAd) :
    InnerBaseAd(null, Channel.GOOGLE.value, ChannelPlacement.PosType.REWARDED.value, ChannelPlacement.PosStyle.FULL.value, ad), IRewardedAd {
    override fun isVideo() = true
}
