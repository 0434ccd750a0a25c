/*
 * Groups package lookups and unit conversions for usage statistics: installation checks, a map of
 * installed packages, bytes to gigabytes, and milliseconds to text.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * Package and unit helpers of the usage statistics.
 */
object kr {
    /**
     * A binary gigabyte, 1024^3 bytes, so 1,073,741,824 bytes gives 1.0.
     */
    private const val GB = 1024.0 * 1024 * 1024

    /** Whether [pkg] is installed. */
    @JvmStatic
    fun a(context: Context, pkg: String): Boolean = try {
        // Flags 0 asks for no extra details; only whether NameNotFoundException is thrown matters.
        context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Bytes as gigabytes. */
    @JvmStatic
    fun b(bytes: Long): Double = bytes / GB

    /** A duration in milliseconds as text. */
    @JvmStatic
    fun d(context: Context, millis: Long): String = i(millis)

    /** Installed packages by name. */
    @JvmStatic
    fun g(context: Context): Map<String, PackageInfo> =
        context.packageManager.getInstalledPackages(0).associateBy { it.packageName }

    /** A duration in milliseconds as hours and minutes ("1h 5m", "12m"). */
    @JvmStatic
    fun i(millis: Long): String {
        // Integer division drops seconds: 3,900,000 ms is 65 minutes, which gives "1h 5m".
        // Anything under a minute gives "0m".
        val minutes = millis / 60_000L
        val hours = minutes / 60
        return if (hours > 0) "${hours}h ${minutes % 60}m" else "${minutes}m"
    }
}
