/*
 * Stateless readers of device facts for request fields: OS release, model, brand, carrier name,
 * locale language and country, the system HTTP agent, and an installed package's version. Each
 * turns a missing value into empty text or 0 rather than null, so callers can put the results
 * straight into requests.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

/** The device's description that ad requests and monitor pings carry. */
object DeviceInfoUtils {
    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""
}

object BrandUtils {
    @JvmStatic
    fun getBrand(context: Context?): String = Build.BRAND ?: ""
}

object CarrierUtils {
    @JvmStatic
    fun getCarrier(context: Context?): String =
        context?.getSystemService(TelephonyManager::class.java)?.networkOperatorName ?: ""
}

object LocaleUtils {
    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    @JvmStatic
    fun getCountry(): String = Locale.getDefault().country
}

object UserAgentUtils {
    @JvmStatic
    fun getUserAgent(): String = System.getProperty("http.agent") ?: ""
}

object PackageUtils {
    @JvmStatic
    fun getVersionCode(context: Context, pkg: String): Long = try {
        context.packageManager.getPackageInfo(pkg, 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        // A package that is not installed gives version code 0.
        0
    }

    @JvmStatic
    fun getAppVersion(context: Context, pkg: String): String = try {
        context.packageManager.getPackageInfo(pkg, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}

/** The device's region, by its locale's country. */
object RegionUtils {
    @JvmStatic
    fun getRegion(context: Context?): String = Locale.getDefault().country
}

/** The route the ad server takes a request by: the device's region. */
object RouteDataUtils {
    @JvmStatic
    fun getRouteData(context: Context?): String = RegionUtils.getRegion(context)
}
