/*
 * Wraps another NetUsageDao and forwards each call to it with the same arguments. Any Throwable a
 * call raises is caught and passed to u85.g with the tag and its message, rather than reaching the
 * caller. Write operations then just return, while the three reads return null, so callers see
 * null both for a failed query and for a null result from the wrapped DAO.
 */
package com.oplus.phonemanager.appmanager.database.impl.net

import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.avast.android.sdk.antivirus.partner.obfuscated.v05

/**
 * Description:
 * Proxy wrapper for NetUsageDao with exception handling.
 */
class NetUsageDaoProxy(
    private val netUsageDao: NetUsageDao
) : NetUsageDao {
    companion object {
        /**
         * Tag passed with every failure message to u85.g.
         */
        private const val TAG = "NetUsageDaoProxy"
    }

    /**
     * Hands the whole list to the wrapped DAO's bulk insert, so one caught failure ends the call;
     * how many elements were written before it depends on the wrapped implementation.
     */
    override suspend fun insert(entities: List<v05>?) {
        try {
            netUsageDao.insert(entities)
        } catch (throwable: Throwable) {
            u85.g(TAG, "call db failed：${throwable.message}")
        }
    }

    override suspend fun clearAll() {
        try {
            netUsageDao.clearAll()
        } catch (throwable: Throwable) {
            u85.g(TAG, "call db failed：${throwable.message}")
        }
    }

    override suspend fun delete(deleteTime: Long) {
        try {
            netUsageDao.delete(deleteTime)
        } catch (throwable: Throwable) {
            u85.g(TAG, "call db failed：${throwable.message}")
        }
    }

    override suspend fun getUsageData(beginTimeMillis: Long, endTimeMillis: Long): List<v05>? {
        try {
            return netUsageDao.getUsageData(beginTimeMillis, endTimeMillis)
        } catch (throwable: Throwable) {
            u85.g(TAG, "call db failed：${throwable.message}")
        }
        // Reached only when the wrapped query threw, since a normal result returns from inside the
        // try.
        return null
    }

    override suspend fun getAllUsageData(): List<v05>? {
        try {
            return netUsageDao.getAllUsageData()
        } catch (throwable: Throwable) {
            u85.g(TAG, "call db failed：${throwable.message}")
        }
        return null
    }

    override suspend fun getUsageData(beginTimeMillis: Long): List<v05>? {
        try {
            return netUsageDao.getUsageData(beginTimeMillis)
        } catch (throwable: Throwable) {
            u85.g(TAG, "call db failed：${throwable.message}")
        }
        return null
    }

    override suspend fun insert(usageEntity: v05?) {
        try {
            netUsageDao.insert(usageEntity)
        } catch (throwable: Throwable) {
            u85.g(TAG, "call db failed：${throwable.message}")
        }
    }

    override suspend fun update(usageEntity: v05?) {
        try {
            netUsageDao.update(usageEntity)
        } catch (throwable: Throwable) {
            u85.g(TAG, "call db failed：${throwable.message}")
        }
    }

    override suspend fun delete(usageEntity: v05?) {
        try {
            netUsageDao.delete(usageEntity)
        } catch (throwable: Throwable) {
            u85.g(TAG, "call db failed：${throwable.message}")
        }
    }
}
