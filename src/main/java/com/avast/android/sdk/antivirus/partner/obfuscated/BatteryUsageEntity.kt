/*
 * Defines the Room row for battery_usage_data, keyed on package and bucket start, so one app has
 * at most one row per bucket. The computed getters adapt the row to the bucket vocabulary used
 * elsewhere. dataType and timestamp both read savedTimeMillis, and duration is always the fixed
 * half-hour constant.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One app's battery use in one half-hour bucket, as stored in app_usage.db. [power] is the
 * energy of the bucket, [cumulativePower] the provider's running total it came from,
 * [totalPowerPercent] the share of a full charge. The bucket fields (begin, length, the save
 * batch, the level as header, the share as total) are read from these.
 */
@Entity(tableName = BatteryUsageEntity.TABLE_NAME, primaryKeys = ["package_name", "time_millis"])
data class BatteryUsageEntity(
    @ColumnInfo(name = "package_name") val packageName: String,
    @ColumnInfo(name = "power") val power: Double,
    @ColumnInfo(name = "cumulative_power") val cumulativePower: Double,
    @ColumnInfo(name = "total_power_percent") val totalPowerPercent: Double,
    @ColumnInfo(name = "battery_level") val batteryLevel: Int,
    @ColumnInfo(name = "time_millis") val timeMillis: Long,
    @ColumnInfo(name = "saved_time_millis") val savedTimeMillis: Long,
    @ColumnInfo(name = "extra_millis") val extraMillis: Long = 0L
) {
    val beginTime: Long get() = timeMillis
    val duration: Long get() = BUCKET_DURATION
    val dataType: Long get() = savedTimeMillis
    val header: Int get() = batteryLevel
    val total: Double get() = totalPowerPercent
    val timestamp: Long get() = savedTimeMillis

    companion object {
        const val TABLE_NAME = "battery_usage_data"
        /**
         * 30 × 60 × 1000 = 1,800,000 ms, one half-hour bucket.
         */
        const val BUCKET_DURATION = 30 * 60 * 1000L
    }
}
