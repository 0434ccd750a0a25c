/*
 * Region string checks, plus a lookup that defers to RegionManager.
 */
package com.ixtavio.ad.overseas.base.utils

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.RegionManager

/** Region checks: an id may not be read in a restricted region (the EU). */
object RegionUtils {
    /**
     * Stored in uppercase, and input is uppercased before the lookup.
     */
    private val restricted = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
        "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "EU", "EUEX"
    )

    /**
     * Case-insensitive: "fr" is restricted, "GB" is not, and null is not.
     */
    @JvmStatic
    fun isRestricted(region: String?): Boolean = region != null && restricted.contains(region.uppercase())

    /**
     * Null, empty or whitespace-only input such as " " is invalid.
     */
    @JvmStatic
    fun isInvalidRegion(region: String?): Boolean = region.isNullOrBlank()

    @JvmStatic
    fun getRegion(context: Context?): String? = RegionManager.getRegion(context)
}
