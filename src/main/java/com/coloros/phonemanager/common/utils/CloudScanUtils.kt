/*
 * Checks that the active network declares the internet capability. No connectivity service, no
 * active network or no capabilities each give false rather than throwing.
 */
package com.coloros.phonemanager.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Cloud scanning needs a network that reaches the internet. */
object CloudScanUtils {
    @JvmStatic
    fun isCloudScanAllowed(context: Context): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
