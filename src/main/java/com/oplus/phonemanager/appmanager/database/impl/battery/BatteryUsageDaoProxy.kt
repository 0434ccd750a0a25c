/*
 * Guards battery-usage database access: each overridden write or query forwards to the wrapped dao
 * inside a try/catch and logs any Throwable under the tag BatteryUsageDaoProxy. After a failure,
 * writes return normally and queries return null. Any BatteryUsageDao member not overridden here
 * is delegated by Kotlin's by clause straight to the same dao, without a catch, so its exceptions
 * still reach the caller. The proxy keeps no state beyond the wrapped dao.
 */
package com.oplus.phonemanager.appmanager.database.impl.battery

import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageEntity

/**
 * Wraps a [BatteryUsageDao] so that database failures are logged instead of thrown.
 * Queries return null when the underlying call fails.
 */
class BatteryUsageDaoProxy(private val batteryUsageDao: BatteryUsageDao) : BatteryUsageDao by batteryUsageDao {

    /**
     * A failed insert shows up only in the log: the caller returns normally and cannot tell
     * whether the row was stored.
     */
    override suspend fun insert(usageEntity: BatteryUsageEntity) {
        try {
            batteryUsageDao.insert(usageEntity)
        } catch (throwable: Throwable) {
            // Only the message is logged, not the stack trace, so a throwable without a message is
            // logged as null.
            AppLogger.log("BatteryUsageDaoProxy", "call db failed：${throwable.message}")
        }
    }

    /**
     * The nullable list is handed to the dao unchanged, and whatever the dao does with null or an
     * empty list decides the outcome.
     */
    override suspend fun insert(list: List<BatteryUsageEntity>?) {
        try {
            batteryUsageDao.insert(list)
        } catch (throwable: Throwable) {
            AppLogger.log("BatteryUsageDaoProxy", "call db failed：${throwable.message}")
        }
    }

    override suspend fun update(usageEntity: BatteryUsageEntity) {
        try {
            batteryUsageDao.update(usageEntity)
        } catch (throwable: Throwable) {
            AppLogger.log("BatteryUsageDaoProxy", "call db failed：${throwable.message}")
        }
    }

    override suspend fun delete(usageEntity: BatteryUsageEntity) {
        try {
            batteryUsageDao.delete(usageEntity)
        } catch (throwable: Throwable) {
            AppLogger.log("BatteryUsageDaoProxy", "call db failed：${throwable.message}")
        }
    }

    /**
     * A null result can mean either that no matching row exists or that the call failed, and the
     * caller cannot tell the two apart.
     */
    override suspend fun queryLatest(packageName: String): BatteryUsageEntity? {
        return try {
            batteryUsageDao.queryLatest(packageName)
        } catch (throwable: Throwable) {
            AppLogger.log("BatteryUsageDaoProxy", "call db failed：${throwable.message}")
            null
        }
    }

    /**
     * On failure this returns null rather than an empty list, so callers must treat null
     * separately from an empty result.
     */
    override suspend fun queryAll(): List<BatteryUsageEntity>? {
        return try {
            batteryUsageDao.queryAll()
        } catch (throwable: Throwable) {
            AppLogger.log("BatteryUsageDaoProxy", "call db failed：${throwable.message}")
            null
        }
    }

    override suspend fun querySince(since: Long): List<BatteryUsageEntity>? {
        return try {
            batteryUsageDao.querySince(since)
        } catch (throwable: Throwable) {
            AppLogger.log("BatteryUsageDaoProxy", "call db failed：${throwable.message}")
            null
        }
    }

    /**
     * Both time bounds and the package name are passed straight through, so the dao decides
     * whether the range edges are inclusive.
     */
    override suspend fun query(
        beginTimeMillis: Long,
        endTimeMillis: Long,
        packageName: String
    ): List<BatteryUsageEntity>? {
        return try {
            batteryUsageDao.query(beginTimeMillis, endTimeMillis, packageName)
        } catch (throwable: Throwable) {
            AppLogger.log("BatteryUsageDaoProxy", "call db failed：${throwable.message}")
            null
        }
    }

    override suspend fun query(beginTimeMillis: Long, endTimeMillis: Long): List<BatteryUsageEntity>? {
        return try {
            batteryUsageDao.query(beginTimeMillis, endTimeMillis)
        } catch (throwable: Throwable) {
            AppLogger.log("BatteryUsageDaoProxy", "call db failed：${throwable.message}")
            null
        }
    }

    override suspend fun queryAll(packageName: String): List<BatteryUsageEntity>? {
        return try {
            batteryUsageDao.queryAll(packageName)
        } catch (throwable: Throwable) {
            AppLogger.log("BatteryUsageDaoProxy", "call db failed：${throwable.message}")
            null
        }
    }

    /**
     * If the clear fails, the table is left as it was and only a log entry records it.
     */
    override suspend fun clearAll() {
        try {
            batteryUsageDao.clearAll()
        } catch (throwable: Throwable) {
            AppLogger.log("BatteryUsageDaoProxy", "call db failed：${throwable.message}")
        }
    }

    /**
     * This overload takes a time value rather than an entity and follows the same log-and-continue
     * rule as the other writes.
     */
    override suspend fun delete(deleteTime: Long) {
        try {
            batteryUsageDao.delete(deleteTime)
        } catch (throwable: Throwable) {
            AppLogger.log("BatteryUsageDaoProxy", "call db failed：${throwable.message}")
        }
    }

    companion object
}
