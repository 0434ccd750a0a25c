/*
 * Maps the active network's transports to a label. It gives UNKNOWN without a context or
 * connectivity service, NONE when the active network has no capabilities, and otherwise the first
 * match among WiFi, cellular and ethernet.
 */
package com.ixtavio.overseas.ad.api.manager.netstate

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixtavio.ad.overseas.base.utils.AppContextProvider

/** The device's current network, as the events name it. */
object NetworkStateManager {
    @JvmStatic
    fun getCurrentNetTypeDetail(): String {
        val manager = AppContextProvider.getContext()?.getSystemService(ConnectivityManager::class.java) ?: return "UNKNOWN"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "NONE"
        return when {
            // The order sets the priority: a network with both WiFi and cellular transports
            // reports WIFI.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }
}
