/*
 * Defines the Room row for app_usage. The companion's column-name constants are shared with the
 * index, so renaming one of those columns changes both together. id is a body property, so it
 * stays out of the data class's equals, hashCode and copy.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One app's screen time in one hour, as stored in app_usage.db (one row per app and hour: an
 * hour read again replaces its row). The short accessors are the
 * ones the repository reads: a() begin, b() time used, c() launches, d() bucket length,
 * e() sync time, f() package.
 */
@Entity(
    tableName = AppUsageEntity.TABLE_NAME,
    indices = [Index(value = [AppUsageEntity.FIELD_PACKAGE_NAME, AppUsageEntity.FIELD_BEGIN_TIME], unique = true)]
)
data class AppUsageEntity(
    @ColumnInfo(name = FIELD_PACKAGE_NAME) val packageName: String,
    @ColumnInfo(name = "usage_time") val usageTime: Long,
    @ColumnInfo(name = "launch_count") val launchCount: Int,
    @ColumnInfo(name = FIELD_BEGIN_TIME) val beginTime: Long,
    @ColumnInfo(name = "sync_time") val syncTime: Long,
    @ColumnInfo(name = "time_window") val timeWindow: Long
) {
    /**
     * Room treats a 0 autoGenerate key as unset on insert and assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    fun a(): Long = beginTime
    fun b(): Long = usageTime
    fun c(): Int = launchCount
    fun d(): Long = timeWindow
    fun e(): Long = syncTime
    fun f(): String = packageName

    companion object {
        const val TABLE_NAME = "app_usage"
        const val FIELD_BEGIN_TIME = "begin_time"
        const val FIELD_PACKAGE_NAME = "package_name"
    }
}

/**
 * ar is the short name callers use for this type.
 */
typealias ar = AppUsageEntity
