/*
 * Wraps a Vungle rewarded ad with its load parameters and the caller's position type and style
 * under the Vungle channel, and reports itself as a video.
 */
package com.ixtavio.overseas.ad.third.interapi.rewarded

import com.ixtavio.overseas.ad.api.IRewardedAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.vungle.ads.RewardedAd

/** A Vungle rewarded video. */
class VungleRewardedInnerAd(ad: RewardedAd, params: ThirdAdParams, posType: Int, posStyle: Int) :
    InnerBaseAd(params, Channel.VUNGLE.value, posType, posStyle, ad), IRewardedAd {
    override fun isVideo() = true
}
