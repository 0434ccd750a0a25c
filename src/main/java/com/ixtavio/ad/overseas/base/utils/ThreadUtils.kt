/*
 * True only when the calling thread's looper is the main looper.
 */
package com.ixtavio.ad.overseas.base.utils

import android.os.Looper

object ThreadUtils {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
