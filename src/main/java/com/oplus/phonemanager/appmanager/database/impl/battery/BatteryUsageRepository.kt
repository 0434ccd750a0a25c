/*
 * Keeps a local store of per-package battery usage split into time buckets and serves it back
 * grouped by bucket. sync() fetches statistics through BatteryUsageOS12 for the window after the
 * newest stored bucket. It writes each returned bucket's rows plus a bucket-status record in
 * ascending start order, then purges data older than the configured expiry. The cached
 * lastBucketEnd field is shared by getLastBucketEnd and insertBucketData: it is filled lazily from
 * the bucket-status table and advanced after each insert. The query methods read rows from the DAO
 * and group them by begin time, data type and duration, keeping first-seen order.
 */
package com.oplus.phonemanager.appmanager.database.impl.battery

import android.content.Context
import android.os.Build
import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryStatsContract
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageBucket
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageEntity
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageItem
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageSource
import com.avast.android.sdk.antivirus.partner.obfuscated.BucketEntity
import com.avast.android.sdk.antivirus.partner.obfuscated.BucketGroup
import com.avast.android.sdk.antivirus.partner.obfuscated.BucketKey
import com.avast.android.sdk.antivirus.partner.obfuscated.QueryResult
import com.avast.android.sdk.antivirus.partner.obfuscated.RepoConfig
import com.avast.android.sdk.antivirus.partner.obfuscated.isProviderEnabled
import com.oplus.phonemanager.appmanager.database.impl.BucketStatusDaoProxy
import com.oplus.phonemanager.appmanager.database.impl.battery.os.BatteryUsageOS12
import com.oplus.phonemanager.appmanager.database.impl.utils.BucketUtils

/**
 * Implements BatteryUsageSource over two DAOs. repoConfig supplies the bucketInterval,
 * firstSyncDuration and expireDuration that sync relies on.
 */
class BatteryUsageRepository(
    private val batteryUsageDao: BatteryUsageDaoProxy,
    private val repoConfig: RepoConfig,
    private val bucketStatusDao: BucketStatusDaoProxy,
    private val context: Context
) : BatteryUsageSource {

    /**
     * -1 means not loaded yet. Any negative value makes getLastBucketEnd consult bucketStatusDao,
     * and the field stays -1 while no status row exists.
     */
    private var lastBucketEnd: Long = -1

    companion object {
        private const val TAG = "BatteryUsageRepository"
    }

    /**
     * Rows that share beginTime, dataType and duration fall into one group, ordered by first
     * appearance because of the LinkedHashMap. Returns null only when the DAO returns null, and an
     * empty list when there are no rows.
     */
    override suspend fun queryBuckets(
        beginTimeMillis: Long,
        endTimeMillis: Long
    ): List<BucketGroup<BatteryUsageBucket>>? {
        val data = batteryUsageDao.queryRange(
            beginTime = beginTimeMillis,
            endTime = endTimeMillis
        ) ?: return null

        val map = LinkedHashMap<BucketKey, ArrayList<BatteryUsageEntity>>()
        data.forEach {
            val key = BucketKey(
                type = "battery",
                begin = it.beginTime,
                dataType = it.dataType,
                duration = it.duration
            )
            map.getOrPut(key) { ArrayList() }.add(it)
        }

        // Each row becomes a BatteryUsageItem whose id is the row's dataType.
        return map.map {
            // The header comes from the group's first row. Index 0 always exists because getOrPut
            // creates a list only when a row is about to be added to it.
            val header = it.value[0].header
            BucketGroup(
                key = it.key,
                item = BatteryUsageBucket(
                    header = header,
                    items = it.value.map { item ->
                        BatteryUsageItem(
                            packageName = item.packageName,
                            total = item.total,
                            beginTime = item.beginTime,
                            duration = item.duration,
                            timestamp = item.timestamp,
                            id = item.dataType
                        )
                    }
                )
            )
        }
    }

    /**
     * Once a nonnegative value is cached, whether from the table or from insertBucketData, later
     * calls return it without querying.
     */
    override suspend fun getLastBucketEnd(): Long {
        if (lastBucketEnd < 0) {
            synchronized(this) {
                // A null query result leaves the field unchanged, so the next call queries the
                // table again.
                bucketStatusDao.queryLastBucketEnd("battery")?.toLong()?.let {
                    lastBucketEnd = it
                }
            }
        }
        return lastBucketEnd
    }

    /**
     * Needs both Android 12 (API S) and a present battery stats provider. getUnavailableReason
     * checks the same two conditions in the same order.
     */
    override fun available(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            context.isProviderEnabled(BatteryStatsContract.URI_BATTERY_STATS_LIST)

    /**
     * Reports the first failing condition, and falls back to the interface default when both pass.
     */
    override fun getUnavailableReason(): String {
        return when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> "do not support before android 12"
            !context.isProviderEnabled(BatteryStatsContract.URI_BATTERY_STATS_LIST) -> "provider not exist"
            else -> super.getUnavailableReason()
        }
    }

    /**
     * Any throwable from syncInner, including DAO failures, is logged and turned into false. True
     * means the sync ran to the end, even if the OS query itself reported failure.
     */
    override suspend fun sync(): Boolean = try {
        syncInner()
    } catch (th: Throwable) {
        AppLogger.log(TAG, "sync error -> ${th.message}")
        false
    }

    private suspend fun syncInner(): Boolean {
        if (!available()) {
            return false
        }
        val currentTime = System.currentTimeMillis()
        val realTime = currentTime
        // On first use this can query the bucket-status table before the clock check below.
        val lastBucketEnd = getLastBucketEnd()
        // A wall clock whose rounded-up bucket boundary is earlier than the stored bucket end
        // means time moved backwards, so all battery rows and bucket status are dropped, and the
        // sync below restarts from the first-sync window.
        if (BucketUtils.alignUp(currentTime, repoConfig.bucketInterval) < lastBucketEnd) {
            AppLogger.log(
                TAG,
                "syncData error time.clear data first:$realTime#${getLastBucketEnd()}"
            )
            bucketStatusDao.deleteByType("battery")
            batteryUsageDao.deleteAll()
        }
        // The query ends at the bucket boundary at or after now, so the still-running bucket is
        // included.
        val queryEndTime = BucketUtils.alignUp(realTime, repoConfig.bucketInterval)
        val lastBucketStatus = bucketStatusDao.queryLatest("battery")
        // Resumes right after the newest stored bucket, at its begin plus duration. With no status
        // row (first run, or after the clear above), it starts at now minus firstSyncDuration,
        // rounded down. Example: now 7,300,000, firstSyncDuration 3,600,000 and interval 3,600,000
        // give 3,700,000, aligned down to 3,600,000.
        var queryBeginTime = lastBucketStatus?.let { it.beginTime + it.duration }
            ?: BucketUtils.alignDown(realTime - repoConfig.firstSyncDuration, repoConfig.bucketInterval)
        val queryResult = queryOs12Stats(queryBeginTime, queryEndTime, realTime, context)
        val data = queryResult.getData()
        // A failed query or null data writes nothing, but expired-data deletion still runs and
        // sync still returns true.
        if (queryResult.isSuccess() && data != null) {
            // Buckets are inserted by ascending start because each insert overwrites
            // lastBucketEnd, so the field ends at the latest bucket's end.
            data.sortedWith(BucketStartComparator()).forEach {
                // Each status record spans begin to begin plus duration and carries realTime. It
                // is written even when the bucket's row list is null.
                insertBucketData(
                    bucketEntity = BucketUtils.createBucket(
                        "battery",
                        it.key.begin,
                        it.key.begin + it.key.duration,
                        it.key.duration,
                        realTime
                    ),
                    batteryUsageEntities = it.item
                )
            }
        }
        deleteExpiredData(realTime)
        return true
    }

    /**
     * Orders BucketGroups of any payload by key.begin alone. Equal starts compare as 0, and
     * sortedWith is stable, so such groups keep their input order.
     */
    private class BucketStartComparator : Comparator<BucketGroup<*>> {
        /**
         * 全都根据开始的时间升序排序
         */
        override fun compare(o1: BucketGroup<*>, o2: BucketGroup<*>): Int {
            return o1.key.begin.compareTo(o2.key.begin)
        }
    }

    /**
     * Adapts BatteryUsageOS12's result to QueryResult by building each BucketKey positionally from
     * the bucket's source, start, query time and duration. The success flag and a null data list
     * pass through unchanged.
     */
    private suspend fun queryOs12Stats(
        beginTimeMillis: Long,
        endTimeMillis: Long,
        now: Long,
        context: Context
    ): QueryResult<List<BucketGroup<List<BatteryUsageEntity>?>>> {
        return BatteryUsageOS12.queryBuckets(
            beginTimeMillis, endTimeMillis, now, context, batteryUsageDao
        ).let { result ->
            QueryResult(result.success, result.data?.map {
                BucketGroup(BucketKey(it.bucket.source, it.bucket.startMillis, it.bucket.queriedAtTimeMillis, it.bucket.durationMillis), it.list)
            })
        }
    }

    private suspend fun deleteExpiredData(deleteTime: Long) {
        // Example: deleteTime 10,000,000 with expireDuration 3,000,000 passes 7,000,000 to both
        // deleteBefore calls.
        val expireTime = deleteTime - repoConfig.expireDuration
        AppLogger.log(TAG, "will delete data before $expireTime")
        batteryUsageDao.deleteBefore(expireTime)
        bucketStatusDao.deleteBefore("battery", expireTime)
    }

    /**
     * Rows are written before the status record, and the cached end advances only after both
     * inserts return. If either insert throws, sync catches it and the field keeps its earlier
     * value.
     */
    private suspend fun insertBucketData(
        bucketEntity: BucketEntity,
        batteryUsageEntities: List<BatteryUsageEntity>?
    ) {
        batteryUsageEntities?.let {
            batteryUsageDao.insert(it)
        }
        bucketStatusDao.insert(bucketEntity)
        lastBucketEnd = bucketEntity.endTime
    }


    /**
     * Uses the same grouping as queryBuckets but returns the raw entity lists instead of
     * converting them to BatteryUsageItem.
     */
    suspend fun queryUsageInRange(
        beginTimeMillis: Long,
        endTimeMillis: Long
    ): List<BucketGroup<List<BatteryUsageEntity>>>? {
        val data = batteryUsageDao.queryRange(
            beginTime = beginTimeMillis,
            endTime = endTimeMillis
        ) ?: return null

        val map = LinkedHashMap<BucketKey, ArrayList<BatteryUsageEntity>>()
        data.forEach {
            val key = BucketKey(
                type = "battery",
                begin = it.beginTime,
                dataType = it.dataType,
                duration = it.duration
            )
            map.getOrPut(key) { ArrayList() }.add(it)
        }

        return map.map { BucketGroup(it.key, it.value) }
    }

    /**
     * Groups the rows from querySince by the same key. A null from the DAO yields null, and no
     * rows yield an empty list.
     */
    suspend fun queryUsageSince(sinceTimeMillis: Long): List<BucketGroup<List<BatteryUsageEntity>>>? {
        val data = batteryUsageDao.querySince(sinceTimeMillis) ?: return null
        val map = LinkedHashMap<BucketKey, ArrayList<BatteryUsageEntity>>()
        data.forEach {
            val key = BucketKey(
                type = "battery",
                begin = it.beginTime,
                dataType = it.dataType,
                duration = it.duration
            )
            map.getOrPut(key) { ArrayList() }.add(it)
        }
        return map.map { BucketGroup(it.key, it.value) }
    }

    /**
     * Applies the same grouping over every stored row from queryAll.
     */
    suspend fun queryAllUsage(): List<BucketGroup<List<BatteryUsageEntity>>>? {
        val data = batteryUsageDao.queryAll() ?: return null
        val map = LinkedHashMap<BucketKey, ArrayList<BatteryUsageEntity>>()
        data.forEach {
            val key = BucketKey(
                type = "battery",
                begin = it.beginTime,
                dataType = it.dataType,
                duration = it.duration
            )
            map.getOrPut(key) { ArrayList() }.add(it)
        }
        return map.map { BucketGroup(it.key, it.value) }
    }

    /**
     * The querySince counterpart of queryBuckets: each group becomes a BatteryUsageBucket with its
     * first row's header and one item per row.
     */
    suspend fun queryBucketsSince(sinceTimeMillis: Long): List<BucketGroup<BatteryUsageBucket>>? {
        val data = batteryUsageDao.querySince(sinceTimeMillis) ?: return null
        val map = LinkedHashMap<BucketKey, ArrayList<BatteryUsageEntity>>()
        data.forEach {
            val key = BucketKey(
                type = "battery",
                begin = it.beginTime,
                dataType = it.dataType,
                duration = it.duration
            )
            map.getOrPut(key) { ArrayList() }.add(it)
        }
        return map.map { (key, value) ->
            val header = value[0].header
            BucketGroup(
                key = key,
                item = BatteryUsageBucket(
                    header = header,
                    items = value.map { item ->
                        BatteryUsageItem(
                            packageName = item.packageName,
                            total = item.total,
                            beginTime = item.beginTime,
                            duration = item.duration,
                            timestamp = item.timestamp,
                            id = item.dataType
                        )
                    }
                )
            )
        }
    }

    /**
     * The queryAll counterpart of queryBuckets, building the same BatteryUsageBucket conversion
     * over every stored row.
     */
    suspend fun queryAllBuckets(): List<BucketGroup<BatteryUsageBucket>>? {
        val data = batteryUsageDao.queryAll() ?: return null
        val map = LinkedHashMap<BucketKey, ArrayList<BatteryUsageEntity>>()
        data.forEach {
            val key = BucketKey(
                type = "battery",
                begin = it.beginTime,
                dataType = it.dataType,
                duration = it.duration
            )
            map.getOrPut(key) { ArrayList() }.add(it)
        }
        return map.map { (key, value) ->
            val header = value[0].header
            BucketGroup(
                key = key,
                item = BatteryUsageBucket(
                    header = header,
                    items = value.map { item ->
                        BatteryUsageItem(
                            packageName = item.packageName,
                            total = item.total,
                            beginTime = item.beginTime,
                            duration = item.duration,
                            timestamp = item.timestamp,
                            id = item.dataType
                        )
                    }
                )
            )
        }
    }
}
