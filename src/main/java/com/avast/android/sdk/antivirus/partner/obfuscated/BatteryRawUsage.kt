package com.avast.android.sdk.antivirus.partner.obfuscated

/** One row read from the battery-usage provider, placed in its bucket. */
data class BatteryRawUsage(
    val packageName: String,
    val power: Double,
    val cumulativePower: Double,
    val timeMillis: Long,
    val batteryLevel: Int,
    val extraMillis: Long = 0L
)
