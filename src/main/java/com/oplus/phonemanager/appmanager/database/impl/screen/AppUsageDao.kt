/*
 * Room data access for per-app usage rows. Generated queries read rows by begin time and package,
 * and delete rows by package, by cutoff or all at once. The default methods below wrap these
 * queries under overloaded names. insertOrUpdate runs a package query first, then calls update or
 * insertSingle.
 */
package com.oplus.phonemanager.appmanager.database.impl.screen

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.AppUsageEntity

private const val TAG = "AppUsageDao"

@Dao
@Keep
interface AppUsageDao {
    /**
     * Sorts newest first by begin time. The other reads have no ORDER BY, so the database decides
     * their row order.
     */
    @Query(value = "select * from ${AppUsageEntity.TABLE_NAME} order by ${AppUsageEntity.FIELD_BEGIN_TIME} DESC")
    suspend fun getAll(): List<AppUsageEntity>

    /**
     * The comparison is strictly greater, so a row starting exactly at beginTimeMillis is left
     * out. getByPackageSince uses >= instead.
     */
    @Query("select * from ${AppUsageEntity.TABLE_NAME} where ${AppUsageEntity.FIELD_BEGIN_TIME}>:beginTimeMillis")
    suspend fun getSince(beginTimeMillis: Long): List<AppUsageEntity>

    /**
     * Both bounds are exclusive. With 1000 and 2000, rows starting at 1000 or at 2000 are left
     * out.
     */
    @Query("select * from ${AppUsageEntity.TABLE_NAME} where ${AppUsageEntity.FIELD_BEGIN_TIME}>:beginTimeMillis and ${AppUsageEntity.FIELD_BEGIN_TIME}<:endTimeMillis")
    suspend fun getUsageBetween(beginTimeMillis: Long, endTimeMillis: Long): List<AppUsageEntity>

    @Query("select * from ${AppUsageEntity.TABLE_NAME} where ${AppUsageEntity.FIELD_PACKAGE_NAME} = :packageName and ${AppUsageEntity.FIELD_BEGIN_TIME}>=:beginTimeMillis")
    suspend fun getByPackageSince(packageName: String, beginTimeMillis: Long): List<AppUsageEntity>

    /**
     * REPLACE overwrites a row with a clashing key instead of failing. replace behaves the same
     * way.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = AppUsageEntity::class)
    suspend fun insertSingle(usageEntity: AppUsageEntity)

    @Update(entity = AppUsageEntity::class)
    suspend fun update(usageEntity: AppUsageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = AppUsageEntity::class)
    suspend fun replace(usageEntity: AppUsageEntity)

    @Insert(onConflict = OnConflictStrategy.ABORT, entity = AppUsageEntity::class)
    suspend fun insert(appUsageEntities: List<AppUsageEntity>?) {
        // A null list does nothing. Otherwise each element goes through insertSingle, so REPLACE
        // applies row by row.
        appUsageEntities ?: return
        appUsageEntities.forEach {
            insertSingle(it)
        }
    }

    suspend fun insertOrUpdate(entity: AppUsageEntity) {
        // Any row for this package that begins at or after the entity's begin time counts as
        // existing. Room's update then matches by primary key, so it changes nothing if no row has
        // this entity's key.
        if(!getByPackageSince(entity.packageName, entity.beginTime).isNullOrEmpty()) {
            AppLogger.debug(TAG, "update data:$entity")
            update(entity)
        } else {
            AppLogger.debug(TAG, "insert data:$entity")
            insertSingle(entity)
        }
    }

    @Delete(entity = AppUsageEntity::class)
    suspend fun delete(entity: AppUsageEntity)

    @Query("DELETE FROM ${AppUsageEntity.TABLE_NAME} WHERE ${AppUsageEntity.FIELD_PACKAGE_NAME} = :packageName")
    suspend fun deleteByPackageName(packageName: String)

    /**
     * A row starting exactly at deleteTime is kept.
     */
    @Query("DELETE FROM ${AppUsageEntity.TABLE_NAME} WHERE ${AppUsageEntity.FIELD_BEGIN_TIME} < :deleteTime")
    suspend fun deleteBefore(deleteTime: Long)

    @Query("DELETE FROM ${AppUsageEntity.TABLE_NAME}")
    suspend fun clearAll()

    /**
     * These overloads only forward to the queries above. The queries return non-null lists, even
     * where the return type here is nullable.
     */
    suspend fun insert(usageEntity: AppUsageEntity) = insertSingle(usageEntity)

    suspend fun delete(deleteTime: Long) = deleteBefore(deleteTime)

    suspend fun delete(packageName: String) = deleteByPackageName(packageName)

    suspend fun getUsageData(beginTimeMillis: Long, endTimeMillis: Long): List<AppUsageEntity>? =
        getUsageBetween(beginTimeMillis, endTimeMillis)

    suspend fun getUsageData(beginTimeMillis: Long): List<AppUsageEntity>? = getSince(beginTimeMillis)

    suspend fun getAllUsageData(): List<AppUsageEntity>? = getAll()

    suspend fun getData(packageName: String, beginTimeMillis: Long): List<AppUsageEntity>? =
        getByPackageSince(packageName, beginTimeMillis)
}
