/*
 * Picks an AdMob banner size from the channel entry's style.
 */
package com.ixtavio.overseas.ad.third.interapi

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.ixtavio.overseas.ad.api.utils.OvAdStyleUtil
import com.ixtavio.overseas.ad.strategy.api.response.ChannelInfo

/** The size of an AdMob banner: a small banner, or a rectangle for every other banner style. */
object AdSizeHelper {
    @JvmStatic
    fun getAdSize(context: Context, channelInfo: ChannelInfo, adWidthPixels: Int): AdSize =
        if (OvAdStyleUtil.isSmallBannerAd(channelInfo)) AdSize.BANNER else AdSize.MEDIUM_RECTANGLE

    /** In a template, the banner spans the width the host gives it (in pixels), at its style's height. */
    @JvmStatic
    fun getTemplateAdSize(context: Context, channelInfo: ChannelInfo, adWidthPixels: Int): AdSize {
        val size = getAdSize(context, channelInfo, adWidthPixels)
        if (adWidthPixels <= 0) return size
        // `AdSize` expects dp, so pixels are divided by density and then truncated. Example: 1080
        // px at density 2.75 gives 392 dp wide, with the style's height of 50 or 250.
        return AdSize((adWidthPixels / context.resources.displayMetrics.density).toInt(), size.height)
    }
}
