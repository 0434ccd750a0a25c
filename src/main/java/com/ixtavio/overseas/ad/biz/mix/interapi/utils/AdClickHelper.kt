/*
 * Handles a tap on an own-server ad: it reports the click, then opens the first link an activity
 * accepts, trying the deep link before the target URL.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixAdWrapper
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData

/** A tap on an own-server ad: reported, then its deep link or, failing that, its target link opened. */
object AdClickHelper {
    @JvmStatic
    fun handleClick(context: Context, area: String, adData: AdData?, listener: IAdListener?, fromTemplate: Boolean): Boolean {
        val ad = adData ?: return false
        // The click is reported before any link is tried, so it counts even when nothing opens.
        EventReportUtils.reportClick(MixAdWrapper(ad))
        for (link in listOf(ad.dplUrl, ad.targetUrl).filter { it.isNotEmpty() }) {
            try {
                // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application
                // context, start the screen.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return true
            } catch (e: Exception) {
                // A failing link is logged and the next one is tried; false means no link opened
                // or there was no ad data.
                AdLogUtils.w("AdClickHelper", "no screen for $link (area $area)", e)
            }
        }
        return false
    }
}
