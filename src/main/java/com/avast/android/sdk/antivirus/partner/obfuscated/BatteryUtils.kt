/*
 * Estimates the battery's full capacity from BatteryManager readings.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.os.BatteryManager

/** Battery facts. */
object BatteryUtils {
    private const val DEFAULT_CAPACITY_MAH = 4000.0

    /**
     * The battery's full capacity in mAh: charge counter (µAh) over the current level, or a
     * typical capacity when the device does not report it.
     */
    @JvmStatic
    fun getBatteryCapacity(context: Context): Double {
        val bm = context.getSystemService(BatteryManager::class.java) ?: return DEFAULT_CAPACITY_MAH
        val chargeCounter = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
        val level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // A non-positive reading means the property is unavailable, and a level of 0 would also
        // divide by zero, so the 4000 mAh default is used.
        if (chargeCounter <= 0 || level <= 0) return DEFAULT_CAPACITY_MAH
        // Example: a counter of 2,000,000 µAh at level 50 gives 2000 / 0.5 = 4000 mAh.
        return chargeCounter / 1000.0 / (level / 100.0)
    }
}
