/*
 * Maps between package names and apk paths through PackageManager, giving null when no installed
 * app matches in either direction.
 */
package com.coloros.phonemanager.library_virus.sdk_brarilia.util

import android.content.Context
import android.content.pm.PackageManager

/** Turns an installed package's name into the path of its apk, and back. */
object PackageNameResolver {
    @JvmStatic
    fun resolve(context: Context, pkgName: String): String? = try {
        context.packageManager.getApplicationInfo(pkgName, 0).sourceDir
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * Linear search over installed apps; the path must equal sourceDir exactly, so any other path
     * to the same apk finds nothing.
     */
    @JvmStatic
    fun packageOf(context: Context, apkPath: String): String? =
        context.packageManager.getInstalledApplications(0).firstOrNull { it.sourceDir == apkPath }?.packageName
}
