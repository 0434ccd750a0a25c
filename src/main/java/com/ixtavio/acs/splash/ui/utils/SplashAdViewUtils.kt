/*
 * Static helpers for the brand ad views, callable from Java through JvmStatic.
 */
package com.ixtavio.acs.splash.ui.utils

import android.content.Context
import android.graphics.Bitmap
import com.ixtavio.acs.internal.SplashImageLoader
import com.ixtavio.acs.splash.ad.api.IBrandAd
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

/** The brand ad views' picture and their error report. */
object SplashAdViewUtils {
    private const val TAG = "SplashAdViewUtils"

    /**
     * A null ad hands the image loader a null entity.
     */
    @JvmStatic
    fun getMediaBitmap(context: Context?, brandAd: IBrandAd?): Bitmap? = SplashImageLoader.loadBitmap(brandAd?.adEntity)

    /**
     * Only writes an error log line; a null ad or entity prints its id as null.
     */
    @JvmStatic
    fun reportError(context: Context?, brandAd: IBrandAd?, code: Int, msg: String?) {
        AdLogUtils.e(TAG, "ad ${brandAd?.adEntity?.id} view error $code: $msg")
    }
}
