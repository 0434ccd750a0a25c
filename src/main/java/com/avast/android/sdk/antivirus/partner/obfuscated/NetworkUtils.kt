package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The device's network: whether it is connected, and its kind (0 none, 1 Wi-Fi, 2 mobile, 3 other). */
object NetworkUtils {
    private fun capabilities(context: Context?): NetworkCapabilities? {
        val manager = context?.getSystemService(ConnectivityManager::class.java) ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun getNetWorkTypeInt(context: Context?): Int {
        val capabilities = capabilities(context) ?: return 0
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
            else -> 3
        }
    }
}
