package com.ixtavio.acs.base.ad.api.utils

import android.content.Context
import android.graphics.BitmapFactory
import com.ixtavio.overseas.ad.api.IAdEntity

/** Checks of the brand and own-server ads' resources. */
object AcsAdUtils {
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
