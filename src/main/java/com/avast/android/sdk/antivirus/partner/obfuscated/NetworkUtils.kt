package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The device's network: whether one is up, and its type. */
object NetworkUtils {
    private fun capabilities(context: Context?): NetworkCapabilities? {
        val manager = context?.getSystemService(ConnectivityManager::class.java) ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun getNetworkType(context: Context?): String {
        val capabilities = capabilities(context) ?: return "UNKNOWN"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "UNKNOWN"
        }
    }
}
