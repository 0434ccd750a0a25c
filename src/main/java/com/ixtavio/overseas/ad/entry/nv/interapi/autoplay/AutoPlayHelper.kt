/*
 * Each call only logs the activity's simple class name at debug level. No ad is loaded, queued or
 * shown, and nothing is kept between calls.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.autoplay

import android.app.Activity
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

/**
 * Auto-display ads, shown when a screen resumes. None of the SDK's loaders here queues one, so
 * these calls only follow the screens.
 */
object AutoPlayHelper {
    private const val TAG = "AutoPlayHelper"

    @JvmStatic
    fun onActivityCreated(activity: Activity) = AdLogUtils.d(TAG, "created ${activity.javaClass.simpleName}")

    @JvmStatic
    fun onActivityDestroyed(activity: Activity) = AdLogUtils.d(TAG, "destroyed ${activity.javaClass.simpleName}")

    @JvmStatic
    fun showAutoDisplayAd(activity: Activity) = AdLogUtils.d(TAG, "no auto-display ad for ${activity.javaClass.simpleName}")
}
