/*
 * Turns a throwable into its stack trace text; null gives an empty string.
 */
package com.ixtavio.ad.overseas.base.utils

import android.util.Log

object ExceptionUtils {
    @JvmStatic
    fun getStackTrace(throwable: Throwable?): String = Log.getStackTraceString(throwable)
}
