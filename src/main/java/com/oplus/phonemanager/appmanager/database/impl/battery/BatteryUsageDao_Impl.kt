/*
 * Stores and reads battery usage samples through DaoSupport, one row per package per sample time.
 * Every read maps rows by column name into BatteryUsageEntity and sorts by time_millis, ascending
 * except for the latest-sample query. Each write runs in its own transaction.
 */
package com.oplus.phonemanager.appmanager.database.impl.battery

import android.database.Cursor
import androidx.room.RoomDatabase
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageEntity
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport.Companion.double
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport.Companion.int
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport.Companion.long
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport.Companion.readAll
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport.Companion.string

/**
 * The implementation of [BatteryUsageDao] in the form Room's compiler gives it, over the
 * battery_usage_data table of app_usage.db.
 */
class BatteryUsageDao_Impl(db: RoomDatabase) : BatteryUsageDao {
    private val support = DaoSupport(db)

    /**
     * Argument order must follow BatteryUsageEntity's constructor: the name, three power values,
     * the battery level, then three times.
     */
    private fun row(c: Cursor) = BatteryUsageEntity(
        c.string("package_name"), c.double("power"), c.double("cumulative_power"), c.double("total_power_percent"),
        c.int("battery_level"), c.long("time_millis"), c.long("saved_time_millis"), c.long("extra_millis")
    )

    /**
     * Returns the newest sample of one package, or null if the package has none.
     */
    override suspend fun queryLatestByPackage(packageName: String): BatteryUsageEntity? =
        support.query("SELECT * FROM battery_usage_data WHERE package_name = ? ORDER BY time_millis DESC LIMIT 1", packageName) {
            it.readAll(::row).firstOrNull()
        }

    /**
     * BETWEEN includes both ends: with 1,000 and 2,000, samples at 1,000 and at 2,000 are both
     * returned.
     */
    override suspend fun queryByTimeRange(beginTimeMillis: Long, endTimeMillis: Long): List<BatteryUsageEntity> =
        support.query(
            "SELECT * FROM battery_usage_data WHERE time_millis BETWEEN ? AND ? ORDER BY time_millis ASC", beginTimeMillis, endTimeMillis
        ) { it.readAll(::row) }

    /**
     * The same inclusive range as queryByTimeRange, narrowed to one package.
     */
    override suspend fun queryByPackageInRange(beginTimeMillis: Long, endTimeMillis: Long, packageName: String): List<BatteryUsageEntity> =
        support.query(
            "SELECT * FROM battery_usage_data WHERE time_millis BETWEEN ? AND ? AND package_name = ? ORDER BY time_millis ASC",
            beginTimeMillis, endTimeMillis, packageName
        ) { it.readAll(::row) }

    override suspend fun queryByPackage(packageName: String): List<BatteryUsageEntity> =
        support.query("SELECT * FROM battery_usage_data WHERE package_name = ? ORDER BY time_millis ASC", packageName) { it.readAll(::row) }

    /**
     * Returns an empty list, not null, when nothing matches.
     */
    override suspend fun querySince(since: Long): List<BatteryUsageEntity>? =
        support.query("SELECT * FROM battery_usage_data WHERE time_millis >= ? ORDER BY time_millis ASC", since) { it.readAll(::row) }

    /**
     * package_name and time_millis form the primary key, so a sample with the same pair replaces
     * the stored one.
     */
    override suspend fun insertEntity(usageEntity: BatteryUsageEntity) {
        support.update(
            "INSERT OR REPLACE INTO battery_usage_data (package_name, power, cumulative_power, total_power_percent, " +
                "battery_level, time_millis, saved_time_millis, extra_millis) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
            usageEntity.packageName, usageEntity.power, usageEntity.cumulativePower, usageEntity.totalPowerPercent,
            usageEntity.batteryLevel, usageEntity.timeMillis, usageEntity.savedTimeMillis, usageEntity.extraMillis
        )
    }

    /**
     * The key pair only selects the row and is never changed. With no match, no row changes.
     */
    override suspend fun updateEntity(usageEntity: BatteryUsageEntity) {
        support.update(
            "UPDATE OR ABORT battery_usage_data SET power = ?, cumulative_power = ?, total_power_percent = ?, battery_level = ?, " +
                "saved_time_millis = ?, extra_millis = ? WHERE package_name = ? AND time_millis = ?",
            usageEntity.power, usageEntity.cumulativePower, usageEntity.totalPowerPercent, usageEntity.batteryLevel,
            usageEntity.savedTimeMillis, usageEntity.extraMillis, usageEntity.packageName, usageEntity.timeMillis
        )
    }

    /**
     * Only the key pair is read from usageEntity; its other fields play no part.
     */
    override suspend fun deleteEntity(usageEntity: BatteryUsageEntity) {
        support.update("DELETE FROM battery_usage_data WHERE package_name = ? AND time_millis = ?", usageEntity.packageName, usageEntity.timeMillis)
    }

    /**
     * A sample taken exactly at deleteTime is kept.
     */
    override suspend fun deleteBefore(deleteTime: Long) {
        support.update("DELETE FROM battery_usage_data WHERE time_millis < ?", deleteTime)
    }

    /**
     * Removes every row; the change count from update is discarded.
     */
    override suspend fun deleteAll() {
        support.update("DELETE FROM battery_usage_data")
    }

    /**
     * Like querySince, returns an empty list rather than null when the table is empty.
     */
    override suspend fun queryAll(): List<BatteryUsageEntity>? =
        support.query("SELECT * FROM battery_usage_data ORDER BY time_millis ASC") { it.readAll(::row) }
}
