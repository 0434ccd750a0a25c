package com.ixtavio.overseas.ad.cmn.base.delegate

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.RegionUtils

/** Whether a channel may start in a region: every channel, in any valid region. */
object InitDelegate {
    @JvmStatic
    fun canInit(context: Context?, channel: Int?, region: String?): Boolean = !RegionUtils.isInvalidRegion(region)
}
