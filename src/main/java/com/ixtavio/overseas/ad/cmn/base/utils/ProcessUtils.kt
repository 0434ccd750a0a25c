/*
 * Treats the process as main when its name equals the app's package name. The name comes from
 * Application.getProcessName, and a null context is never main.
 */
package com.ixtavio.overseas.ad.cmn.base.utils

import android.app.Application
import android.content.Context

object ProcessUtils {
    @JvmStatic
    fun getProcessName(context: Context?): String? = Application.getProcessName()

    @JvmStatic
    fun isMainProcess(context: Context?): Boolean = context != null && context.packageName == getProcessName(context)
}
