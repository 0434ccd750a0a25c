/*
 * Room access object for the battery_usage_data table, whose rows pair a power figure with a
 * cumulative snapshot and are filtered by package name and time_millis. The annotated methods run
 * the SQL. The default methods at the end are thin aliases that forward to them, and the list
 * insert loops over the single-row insert. queryLatestByPackage supplies the baseline that the
 * incremental power calculation in BatteryUsageOS12 starts from.
 */
package com.oplus.phonemanager.appmanager.database.impl.battery

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageEntity

/**
 * Function: 后台耗电使用
 */
@Dao
interface BatteryUsageDao {
    /**
     * 查询最新记录的 cumulativePower （用于增量计算）
     */
    @Query("SELECT * FROM battery_usage_data WHERE package_name = :packageName ORDER BY time_millis DESC LIMIT 1")
    suspend fun queryLatestByPackage(packageName: String): BatteryUsageEntity?

    /**
     * 查询时间范围内的所有记录
     */
    @Query("SELECT * FROM battery_usage_data WHERE time_millis BETWEEN :beginTimeMillis AND :endTimeMillis ORDER BY time_millis ASC")
    suspend fun queryByTimeRange(beginTimeMillis: Long, endTimeMillis: Long): List<BatteryUsageEntity>

    /**
     * 查询指定包名时间范围内的所有记录
     */
    @Query("SELECT * FROM battery_usage_data WHERE time_millis BETWEEN :beginTimeMillis AND :endTimeMillis AND package_name = :packageName ORDER BY time_millis ASC")
    suspend fun queryByPackageInRange(beginTimeMillis: Long, endTimeMillis: Long, packageName: String): List<BatteryUsageEntity>

    /**
     * 查询指定包名的所有记录
     */
    @Query("SELECT * FROM battery_usage_data WHERE package_name = :packageName ORDER BY time_millis ASC")
    suspend fun queryByPackage(packageName: String): List<BatteryUsageEntity>

    /**
     * 查询指定时间之后的记录
     */
    @Query("SELECT * FROM battery_usage_data WHERE time_millis >= :since ORDER BY time_millis ASC")
    suspend fun querySince(since: Long): List<BatteryUsageEntity>?

    /**
     * 批量插入
     */
    suspend fun insert(batteryUsageEntities: List<BatteryUsageEntity>?) {
        // A null list does nothing. Each element is inserted in its own call, so rows written
        // before a failure stay stored, and a row that conflicts with a stored one replaces it.
        if (batteryUsageEntities == null) return
        batteryUsageEntities.forEach { usageEntity -> insertEntity(usageEntity) }
    }

    /**
     * 插入单条记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntity(usageEntity: BatteryUsageEntity)

    /**
     * 更新记录
     */
    @Update
    suspend fun updateEntity(usageEntity: BatteryUsageEntity)

    /**
     * 删除记录
     */
    @Delete
    suspend fun deleteEntity(usageEntity: BatteryUsageEntity)

    /**
     * 清理指定时间之前的旧数据
     */
    @Query("DELETE FROM battery_usage_data WHERE time_millis < :deleteTime")
    suspend fun deleteBefore(deleteTime: Long)

    /**
     * 清理所有数据
     */
    @Query("DELETE FROM battery_usage_data")
    suspend fun deleteAll()

    /**
     * 查询所有数据
     */
    @Query("SELECT * FROM battery_usage_data ORDER BY time_millis ASC")
    suspend fun queryAll(): List<BatteryUsageEntity>?

    suspend fun insert(usageEntity: BatteryUsageEntity) = insertEntity(usageEntity)

    suspend fun update(usageEntity: BatteryUsageEntity) = updateEntity(usageEntity)

    suspend fun delete(usageEntity: BatteryUsageEntity) = deleteEntity(usageEntity)

    /**
     * Deletes only rows strictly before deleteTime; a row stamped exactly at deleteTime stays.
     */
    suspend fun delete(deleteTime: Long) = deleteBefore(deleteTime)

    /**
     * Empties only this table; the other tables of the database are untouched.
     */
    suspend fun clearAll() = deleteAll()

    /**
     * Returns null when the package has no rows, which calculateIncremental treats as having no
     * baseline.
     */
    suspend fun queryLatest(packageName: String): BatteryUsageEntity? = queryLatestByPackage(packageName)

    /**
     * Both range overloads use SQL BETWEEN, so they match begin <= time_millis <= end and return
     * the oldest rows first; a begin later than end gives an empty list.
     */
    suspend fun query(beginTimeMillis: Long, endTimeMillis: Long, packageName: String): List<BatteryUsageEntity>? =
        queryByPackageInRange(beginTimeMillis, endTimeMillis, packageName)

    suspend fun query(beginTimeMillis: Long, endTimeMillis: Long): List<BatteryUsageEntity>? =
        queryByTimeRange(beginTimeMillis, endTimeMillis)

    /**
     * Runs the same query as the two-argument query overload, under another name.
     */
    suspend fun queryRange(beginTime: Long, endTime: Long): List<BatteryUsageEntity>? = queryByTimeRange(beginTime, endTime)

    suspend fun queryAll(packageName: String): List<BatteryUsageEntity>? = queryByPackage(packageName)
}
