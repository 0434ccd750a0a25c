/*
 * Wraps another AppUsageDao so that database errors in the overridden calls are logged and
 * swallowed instead of reaching the caller. Class delegation forwards the interface to
 * appUsageDao, and every override shown repeats one pattern: call the wrapped DAO inside try, and
 * on any Throwable log its message under TAG. Write-style methods then return normally, and query
 * methods return null.
 */
package com.oplus.phonemanager.appmanager.database.impl.screen

import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.AppUsageEntity

/**
 * Delegates to [appUsageDao] and logs database failures instead of propagating them.
 */
class AppUsageDaoProxy(private val appUsageDao: AppUsageDao) : AppUsageDao by appUsageDao {

    /**
     * A failed insert looks the same to the caller as a successful one; only the log records it.
     */
    override suspend fun insert(appUsageEntities: List<AppUsageEntity>?) {
        try {
            appUsageDao.insert(appUsageEntities)
        } catch (e: Throwable) {
            AppLogger.e(TAG, "call db failed：${e.message}")
        }
    }

    override suspend fun clearAll() {
        try {
            appUsageDao.clearAll()
        } catch (e: Throwable) {
            AppLogger.e(TAG, "call db failed：${e.message}")
        }
    }

    /**
     * The three delete overloads pick rows by time, by package name or by entity, each forwarding
     * to the matching DAO overload.
     */
    override suspend fun delete(deleteTime: Long) {
        try {
            appUsageDao.delete(deleteTime)
        } catch (e: Throwable) {
            AppLogger.e(TAG, "call db failed：${e.message}")
        }
    }

    override suspend fun delete(packageName: String) {
        try {
            appUsageDao.delete(packageName)
        } catch (e: Throwable) {
            AppLogger.e(TAG, "call db failed：${e.message}")
        }
    }

    /**
     * The return type is nullable, so a null result can mean either that the wrapped DAO returned
     * null or that the call threw. Callers must treat both cases as having no data.
     */
    override suspend fun getUsageData(
        beginTimeMillis: Long,
        endTimeMillis: Long
    ): List<AppUsageEntity>? {
        try {
            return appUsageDao.getUsageData(beginTimeMillis, endTimeMillis)
        } catch (e: Throwable) {
            AppLogger.e(TAG, "call db failed：${e.message}")
        }
        // This line is reached only when the catch block ran, because a successful call has
        // already returned.
        return null
    }

    override suspend fun getAllUsageData(): List<AppUsageEntity>? {
        try {
            return appUsageDao.getAllUsageData()
        } catch (e: Throwable) {
            AppLogger.e(TAG, "call db failed：${e.message}")
        }
        return null
    }

    override suspend fun getData(
        packageName: String,
        beginTimeMillis: Long
    ): List<AppUsageEntity>? {
        try {
            return appUsageDao.getData(packageName, beginTimeMillis)
        } catch (e: Throwable) {
            AppLogger.e(TAG, "call db failed：${e.message}")
        }
        return null
    }

    /**
     * This overload takes only a begin time and passes it to the one-argument DAO query, which is
     * separate from the range query above.
     */
    override suspend fun getUsageData(beginTimeMillis: Long): List<AppUsageEntity>? {
        try {
            return appUsageDao.getUsageData(beginTimeMillis)
        } catch (e: Throwable) {
            AppLogger.e(TAG, "call db failed：${e.message}")
        }
        return null
    }

    override suspend fun delete(usageEntity: AppUsageEntity) {
        try {
            appUsageDao.delete(usageEntity)
        } catch (e: Throwable) {
            AppLogger.e(TAG, "call db failed：${e.message}")
        }
    }

    /**
     * Failures here are swallowed just like in insert and update.
     */
    override suspend fun insertOrUpdate(entity: AppUsageEntity) {
        try {
            appUsageDao.insertOrUpdate(entity)
        } catch (e: Throwable) {
            AppLogger.e(TAG, "call db failed：${e.message}")
        }
    }

    override suspend fun update(usageEntity: AppUsageEntity) {
        try {
            appUsageDao.update(usageEntity)
        } catch (e: Throwable) {
            AppLogger.e(TAG, "call db failed：${e.message}")
        }
    }

    override suspend fun insert(usageEntity: AppUsageEntity) {
        try {
            appUsageDao.insert(usageEntity)
        } catch (e: Throwable) {
            AppLogger.e(TAG, "call db failed：${e.message}")
        }
    }

    companion object {
        /**
         * Every log line in this class uses this tag.
         */
        private const val TAG = "AppUsageDaoProxy"
    }
}
