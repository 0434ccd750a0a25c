/*
 * Keeps a local table of app usage rows in step with the platform's usage data and answers range
 * queries over it. The sync in a() takes the smallest e80.a() of the stored bucket rows as its
 * start and raises that start to at least now minus bucketConfig.b(). It then fetches rows up to
 * now, inserts them, prunes old rows and bucket rows, and writes new bucket rows for the synced
 * span. lastSyncTime is shared by a() and c(): c() loads it lazily from the bucket table, and a()
 * advances it after a sync that writes data. The query methods group stored rows under keys built
 * from the tag "app_usage" and three fields of each row.
 */
package com.oplus.phonemanager.appmanager.database.impl.screen

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.ar
import com.avast.android.sdk.antivirus.partner.obfuscated.b80
import com.avast.android.sdk.antivirus.partner.obfuscated.c80
import com.avast.android.sdk.antivirus.partner.obfuscated.d80
import com.avast.android.sdk.antivirus.partner.obfuscated.e80
import com.avast.android.sdk.antivirus.partner.obfuscated.iq
import com.avast.android.sdk.antivirus.partner.obfuscated.jq
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.oplus.phonemanager.appmanager.database.impl.BucketStatusDaoProxy
import com.oplus.phonemanager.appmanager.database.impl.utils.BucketUtils
import java.util.TimeZone

internal class AppUsageRepository(
    private val context: Context,
    private val appUsageDao: AppUsageDaoProxy,
    private val bucketStatusDao: BucketStatusDaoProxy,
    private val bucketConfig: c80
) : jq {
    /**
     * Negative means not loaded yet; c() fills it from the latest stored begin time, and a() sets
     * it to the sync's end time.
     */
    private var lastSyncTime = -1L

    companion object

    private suspend fun deleteDataBefore(deleteTime: Long) {
        // Rows before deleteTime minus bucketConfig.a() are removed, so deleteTime 10,000 with a()
        // of 3,000 deletes everything before 7,000.
        val deleteAfter = deleteTime - bucketConfig.a()
        u85.p("AppUsageRepository", "will delete data before $deleteAfter")
        appUsageDao.deleteBefore(deleteAfter)
    }

    /**
     * Folded over all buckets, this yields the smallest e80.a(); an accumulator of 0 means no
     * value yet, so the first bucket always replaces it. For example, values 500, 300 and 400 give
     * 500, then 300, then 300.
     */
    private fun resolveStartTime(acc: Long, bucketEntity: e80): Long {
        return if (acc != 0L && acc <= bucketEntity.a()) {
            acc
        } else {
            bucketEntity.a()
        }
    }

    private fun splitIntoBuckets(type: String, startTime: Long, syncTime: Long, bucketConfig: c80): List<e80>? {
        val bucketDuration = bucketConfig.c()
        u85.p("AppUsageRepository", "day2Buckets start $type#$startTime#$syncTime#$bucketDuration")
        // A null result makes updateBucketData return without touching the bucket table.
        if (startTime > syncTime) {
            u85.g("AppUsageRepository", "day2Buckets error time $startTime $syncTime")
            return null
        }
        val result = mutableListOf<e80>()
        BucketUtils.getBucketStarts(startTime, syncTime, bucketDuration).forEach { bucketStart ->
            result.add(BucketUtils.createBucket(type, bucketStart, bucketStart + bucketDuration, bucketDuration, syncTime))
        }
        return result
    }

    private fun groupByBucket(entities: List<ar>): List<d80<List<iq>>> {

        // LinkedHashMap keeps groups in the order their first row appears, so output order follows
        // the DAO's row order.
        val grouped: MutableMap<b80, MutableList<ar>> = LinkedHashMap<b80, MutableList<ar>>()
        for (entity in entities) {
            val key = b80("app_usage", entity.a(), entity.e(), entity.d())

            grouped.getOrPut(key) { mutableListOf<ar>() }
                .add(entity)
        }

        return grouped.map { (key, items) ->

            d80(
                key, items.map { entity -> iq(
                    entity.c(),
                    entity.f(),
                    entity.b(),
                    entity.a(),
                    entity.e()
                ) })
        }
    }

    private suspend fun updateBucketData(type: String, startTime: Long, syncTime: Long, bucketConfig: c80) {

        val bucketList = splitIntoBuckets(type, startTime, syncTime, bucketConfig) ?: return
        // New buckets are inserted before pruning. Pruning uses syncTime minus bucketConfig.a(),
        // the same offset deleteDataBefore applies to usage rows.
        bucketStatusDao.insert(bucketList)
        u85.p("AppUsageRepository", "will updateBucketData $type#$startTime#$syncTime#$bucketConfig#$bucketList")
        val deleteTime = syncTime - bucketConfig.a()
        bucketStatusDao.deleteBucketsBefore(type, deleteTime)
    }

    /**
     * Steps are not rolled back: if one throws, earlier writes stay, and a() logs the exception
     * and returns false without advancing lastSyncTime.
     */
    private suspend fun updateData(appUsageEntities: List<ar>, startTime: Long, endTime: Long) {
        u85.p("AppUsageRepository", "will insert app usage ${appUsageEntities.size}")
        appUsageDao.insert(appUsageEntities)
        deleteDataBefore(endTime)
        updateBucketData("app_usage", startTime, endTime, bucketConfig)
    }

    // Syncs app usage data; returns whether the sync completed
    override suspend fun a(): Boolean {
        try {
            if (!available()) return false
            val now = System.currentTimeMillis()
            var startSyncTime: Long
            // A clock earlier than the last sync time wipes both tables, so the start is then
            // rebuilt from keptTime alone.
            if (now < c()) {
                u85.p("AppUsageRepository", "syncData error time.clear data first:$now#${c()}")
                bucketStatusDao.deleteByType("app_usage")
                appUsageDao.clearAll()
            }
            val allBucketsByType = bucketStatusDao.getAllBucketsByType("app_usage")
            startSyncTime = 0L
            u85.p("AppUsageRepository", "syncData start getOTWData $now#${TimeZone.getDefault()}")
            if (allBucketsByType?.isNotEmpty() == true) {
                startSyncTime = allBucketsByType.fold(startSyncTime) { acc, bucketEntity ->
                    resolveStartTime(acc = acc, bucketEntity)
                }
            }
            // For example, with now 100,000, b() of 40,000 and a stored start of 20,000, the start
            // becomes 60,000. With no buckets the start is 0 and is likewise raised to 60,000.
            val keptTime = now - bucketConfig.b()
            if (startSyncTime < keptTime) {
                u85.p("AppUsageRepository", "start from keptTime $startSyncTime")
                startSyncTime = keptTime
            }
            u85.p("AppUsageRepository", "syncData will start from $startSyncTime")
            val appUsageList = AppUsageHelper.getAppUsageData(context, startSyncTime, now, bucketConfig.c())
            // A null fetch still counts as a completed sync, but it writes nothing and leaves
            // lastSyncTime unchanged.
            if (appUsageList == null) {
                return true
            }
            updateData(appUsageList, startSyncTime, now)
            lastSyncTime = now
            u85.p("AppUsageRepository", "syncData succ $startSyncTime")
            return true
        } catch (e: Throwable) {
            u85.p("AppUsageRepository", "syncData failed: ${e.message}")
            return false
        }
    }

    override fun available(): Boolean {
        return true
    }

    // Returns the last sync time, loading it from the bucket status table on first use
    override suspend fun c(): Long {
        // Only a non-null stored time replaces the -1, so with an empty table every call queries
        // again and returns -1.
        if (lastSyncTime < 0) {
            synchronized(this) {
                val time = bucketStatusDao.getLatestBeginTime("app_usage")
                if (time != null) {
                    lastSyncTime = time
                }
            }
        }
        return lastSyncTime
    }

    override suspend fun d(beginTimeMillis: Long, endTimeMillis: Long): List<d80<List<iq>>>? {
        if (!available()) return null
        u85.p("AppUsageRepository", "query: $beginTimeMillis # $endTimeMillis")
        // A null DAO result comes back as null, not as an empty list.
        return appUsageDao.getUsageBetween(beginTimeMillis, endTimeMillis)?.let { groupByBucket(it) }
    }

    override fun e(): String {
        return super.e()
    }

    suspend fun querySince(since: Long): List<d80<List<iq>>>? {
        if (!available()) return null
        u85.p("AppUsageRepository", "query since: $since")
        return appUsageDao.getSince(since)?.let { groupByBucket(it) }
    }

    suspend fun queryAll(): List<d80<List<iq>>>? {
        u85.p("AppUsageRepository", "query")
        if (!available()) return null
        return appUsageDao.getAll()?.let { groupByBucket(it) }
    }
}
