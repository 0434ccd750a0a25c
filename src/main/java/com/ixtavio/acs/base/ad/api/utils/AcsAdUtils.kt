package com.ixtavio.acs.base.ad.api.utils

import android.content.Context
import android.graphics.BitmapFactory
import com.ixtavio.overseas.ad.api.IAdEntity

/** Checks of the brand and own-server ads' resources. */
object AcsAdUtils {
    /** Whether a tap on the ad can go somewhere: error code 0 when it has a link. */
    class ClickCheck(val errCode: Int, val msg: String)

    @JvmStatic
    fun checkClickAble(ad: IAdEntity): ClickCheck =
        if (ad.targetUrl.isNotEmpty() || ad.dplUrl.isNotEmpty()) ClickCheck(0, "") else ClickCheck(1, "no link")

    /**
     * Null when the ad's downloaded picture can be shown: a readable image no smaller than a
     * quarter of the screen each way; else why not.
     */
    @JvmStatic
    fun checkSplashImageSize(context: Context, ad: IAdEntity): String? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(ad.storeUri, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return "unreadable image:${ad.storeUri}"
        val metrics = context.resources.displayMetrics
        if (options.outWidth * 4 < metrics.widthPixels || options.outHeight * 4 < metrics.heightPixels) {
            return "image too small:${options.outWidth}x${options.outHeight}"
        }
        return null
    }
}
