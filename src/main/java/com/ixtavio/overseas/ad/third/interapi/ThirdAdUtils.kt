/*
 * Maps a channel entry's style to a myTarget banner size. It uses the same small-banner test as
 * `AdSizeHelper`, so both networks agree on which positions are small.
 */
package com.ixtavio.overseas.ad.third.interapi

import com.ixtavio.overseas.ad.api.utils.OvAdStyleUtil
import com.ixtavio.overseas.ad.strategy.api.response.ChannelInfo
import com.my.target.ads.MyTargetView

object ThirdAdUtils {
    /** A small banner is 320x50, every other banner a 300x250 rectangle. */
    @JvmStatic
    fun getMyTargetAdSize(channelInfo: ChannelInfo): MyTargetView.AdSize =
        if (OvAdStyleUtil.isSmallBannerAd(channelInfo)) MyTargetView.AdSize.ADSIZE_320x50 else MyTargetView.AdSize.ADSIZE_300x250
}
