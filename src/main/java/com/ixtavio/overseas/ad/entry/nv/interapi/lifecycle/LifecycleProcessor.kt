/*
 * Writes one debug log line naming the resumed activity's class under the tag
 * "LifecycleProcessor"; resuming a screen does nothing else here.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.lifecycle

import android.app.Activity
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

/** Work the SDK does when one of the app's screens resumes. */
object LifecycleProcessor {
    @JvmStatic
    fun processOnResume(activity: Activity) {
        AdLogUtils.d("LifecycleProcessor", "processOnResume ====> ${activity.javaClass.simpleName}")
    }
}
