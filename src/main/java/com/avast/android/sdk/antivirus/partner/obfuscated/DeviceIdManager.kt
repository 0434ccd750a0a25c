/*
 * Caches the device's Android id from the secure settings on first use and hands it out as text,
 * empty when no context or no id is at hand.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device ids the ad SDK sends: the open id (the device's Android id) and the advertising id,
 * which comes from Google Play services; without them on the device it is empty.
 */
object DeviceIdManager {
    @Volatile
    private var duid: String? = null

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun updateDuid(context: Context?) {
        // A null context stores null, so the next getDuid call reads the setting again.
        duid = context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }
    }

    @JvmStatic
    fun getDuid(context: Context?): String {
        if (duid == null) updateDuid(context)
        // A null id becomes empty text for this call only; it is not cached as empty.
        return duid ?: ""
    }

    @JvmStatic
    fun updateGaid(context: Context?) {
    }

    @JvmStatic
    fun getGaid(context: Context?): String = ""

    @JvmStatic
    fun getGaidSync(context: Context?): String = ""
}
