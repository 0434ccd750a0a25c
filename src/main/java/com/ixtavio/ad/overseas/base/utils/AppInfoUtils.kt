/*
 * Looks up a package's info through the app context; no context, an unknown package or a null name
 * all give null.
 */
package com.ixtavio.ad.overseas.base.utils

import android.content.pm.PackageInfo

object AppInfoUtils {
    @JvmStatic
    fun getAppInfo(packageName: String?): PackageInfo? = try {
        AppContextProvider.getContext()?.packageManager?.getPackageInfo(packageName ?: "", 0)
    } catch (e: Exception) {
        null
    }
}
