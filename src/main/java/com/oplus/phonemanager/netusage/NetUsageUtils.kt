/*
 * Checks one package at a time through the package manager.
 */
package com.oplus.phonemanager.netusage

import android.content.Context

/**
 * Helpers of the network-use statistics.
 */
object NetUsageUtils {
    /** Whether [pkg] has an activity to launch from the home screen. */
    @JvmStatic
    fun checkPkgExistLaunchIntent(context: Context, pkg: String): Boolean = try {
        // A package with no launcher activity, or one that is not installed, gives null and so
        // false; any exception also counts as false.
        context.packageManager.getLaunchIntentForPackage(pkg) != null
    } catch (e: Exception) {
        false
    }
}
