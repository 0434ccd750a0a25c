/*
 * Pairs a bucket's battery level with its per-app items; the item list may be null.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** The battery use of one bucket: a() the battery level, b() the apps' shares. */
data class BatteryUsageBucket(val header: Int, val items: List<BatteryUsageItem>?) {
    fun a(): Int = header
    fun b(): List<BatteryUsageItem>? = items
}
