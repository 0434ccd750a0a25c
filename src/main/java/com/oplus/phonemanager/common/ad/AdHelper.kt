/*
 * Keeps ad choices in the advert_config preferences: the platform started most recently and, for
 * each platform, the first time it was started. detectPlatform reads that platform back.
 * isAdDisabled and isAdSupported ask AdvertController about the current state.
 */
package com.oplus.phonemanager.common.ad

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.z6
import com.oplus.phonemanager.common.ad.entity.AdvertPlatform

/**
 * Whether the app shows ads, and the ad choice it keeps: the platform that was started on this
 * device (the controller prefers it to the region's next time) and when that first happened.
 */
object AdHelper {
    private const val PREFS = "advert_config"
    private const val KEY_PLATFORM = "advert_platform"
    private const val KEY_FIRST_TIME = "advert_first_time_"

    /** Days after the first install in which no ad SDK is started. */
    private const val PROTECT_DAYS = 3

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Keeps [platform] as the device's choice and the time it was first started. */
    @JvmStatic
    fun fetchFirstInstallTime(context: Context?, platform: AdvertPlatform) {
        // A null context stores nothing.
        context ?: return
        val prefs = prefs(context)
        val edit = prefs.edit().putString(KEY_PLATFORM, platform.name)
        // Each platform's first time is written only once. Starting A at t1, B at t2 and A again
        // at t3 keeps platform A, with A at t1 and B at t2.
        if (!prefs.contains(KEY_FIRST_TIME + platform.name)) {
            edit.putLong(KEY_FIRST_TIME + platform.name, System.currentTimeMillis())
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        edit.apply()
    }

    @JvmStatic
    fun getProtectTime(context: Context?): Int = PROTECT_DAYS

    /** The platform kept from an earlier start, or NONE. */
    @JvmStatic
    fun detectPlatform(context: Context?): AdvertPlatform {
        val name = context?.let { prefs(it).getString(KEY_PLATFORM, null) } ?: return AdvertPlatform.NONE
        // A stored name that matches no AdvertPlatform value gives NONE.
        return AdvertPlatform.values().firstOrNull { it.name == name } ?: AdvertPlatform.NONE
    }

    /** The layout size ("big" or "small") set for each placement; none is set here. */
    @JvmStatic
    fun getPlacementSizeMap(context: Context): Map<String, String>? = null

    @JvmStatic
    fun isAdDisabled(): Boolean = AdvertController.platform == AdvertPlatform.NONE

    @JvmStatic
    fun isAdSupported(context: Context): Boolean = AdvertController.isSdkInitialized() && z6.o(context)
}
