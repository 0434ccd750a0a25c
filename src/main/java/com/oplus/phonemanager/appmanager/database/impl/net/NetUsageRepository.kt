/*
 * Keeps a local table of per-bucket network usage in step with data fetched through w05.b, and
 * answers time-range queries over that table. a() runs one sync: it compares the current time with
 * c(), which returns the cached or stored latest bucket start, and wipes all data if the clock is
 * now earlier. It then finds which bucket starts in the configured window lack an "OK" status row,
 * fetches and stores each one, and deletes rows past the retention limit. The query methods read
 * usage rows through netUsageDao and regroup them with groupUsageByBucket. a() and c() share
 * lastSyncTime, which c() loads from bucketStatusDao on first use.
 */
package com.oplus.phonemanager.appmanager.database.impl.net

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.b80
import com.avast.android.sdk.antivirus.partner.obfuscated.c80
import com.avast.android.sdk.antivirus.partner.obfuscated.d80
import com.avast.android.sdk.antivirus.partner.obfuscated.e80
import com.avast.android.sdk.antivirus.partner.obfuscated.n15
import com.avast.android.sdk.antivirus.partner.obfuscated.o15
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.avast.android.sdk.antivirus.partner.obfuscated.v05
import com.avast.android.sdk.antivirus.partner.obfuscated.w05
import com.oplus.phonemanager.appmanager.database.impl.BucketStatusDaoProxy
import com.oplus.phonemanager.appmanager.database.impl.utils.BucketUtils

class NetUsageRepository(
    private val context: Context,
    private val netUsageDao: NetUsageDaoProxy,
    private val bucketStatusDao: BucketStatusDaoProxy,
    private val repoConfig: c80
) : o15 {

    /**
     * The value -1 means not yet loaded; c() treats any negative value this way and asks the DAO
     * again.
     */
    private var lastSyncTime: Long = -1

    // 同步流量数据
    override suspend fun a(): Boolean {
        try {
            if (!available()) {
                return false
            }
            val syncBeginTime = System.currentTimeMillis()
            // 当前时间早于最后同步时间时，先清空已有数据
            if (syncBeginTime < c()) {
                u85.p(TAG, "syncData error time.clear data first:$syncBeginTime#${c()}")
                // Deleting status rows before Long.MAX_VALUE removes every network bucket, so the
                // steps below rebuild the whole window from scratch.
                bucketStatusDao.deleteBucketsBefore("network", Long.MAX_VALUE)
                netUsageDao.clearAll()
            }

            u85.p(TAG, "sync start :$syncBeginTime")
            // 1. 计算需要同步的桶区间
            val bucketStarts = BucketUtils.getBucketStarts(
                syncBeginTime - repoConfig.b() + repoConfig.c(),
                syncBeginTime,
                repoConfig.c()
            )
            // 2. 查询数据表中桶的记录，找出需要补充的桶
            val existingBuckets = bucketStatusDao.getBucketsSince(
                "network",
                syncBeginTime - repoConfig.b() - repoConfig.c()
            )?.associateBy { it.a() }
            // A start is kept only when the status lookup returned a list and the start's row is
            // missing or not "OK". A null lookup result therefore syncs nothing on this run. Each
            // kept start s becomes (s, s + repoConfig.c()); for example, with c() at 3600000 and s
            // at 7200000 the pair is (7200000, 10800000).
            val needSyncBuckets = bucketStarts.filter {
                existingBuckets != null && existingBuckets[it]?.c() != "OK"
            }.map { Pair(it, it + repoConfig.c()) }
            u85.p(TAG, "sync need :$needSyncBuckets")

            // 3. 读取需要补充的桶数据，并写入
            needSyncBuckets.forEach {
                // When this returns null the bucket gets neither usage rows nor a status row, so
                // it stays pending and the next sync tries it again.
                val netData = w05.b(
                    context,
                    it.first,
                    it.second,
                    syncBeginTime,
                    repoConfig.c()
                )
                if (netData != null) {
                    val bucket = BucketUtils.createBucket(
                        "network",
                        it.first,
                        it.second,
                        repoConfig.c(),
                        syncBeginTime
                    )
                    insertBucketData(bucket, netData)
                }
            }
            // 4. 删除过期数据
            deleteExpiredData(syncBeginTime)
            u85.p(TAG, "sync succ:$syncBeginTime")
            // This runs only after every step has finished. Any throwable above returns false and
            // leaves the previous lastSyncTime in place.
            this.lastSyncTime = syncBeginTime
        } catch (e: Throwable) {
            u85.g(TAG, "sync failed:${e.message}")
            return false
        }
        return true
    }

    // 检查是否支持
    override fun available(): Boolean {
        // Android 9 以上支持
        return true
    }

    // 获取或初始化最后同步时间
    override suspend fun c(): Long {
        if (lastSyncTime < 0) {
            synchronized(this) {
                // When the DAO has no stored bucket, the elvis returns -1 without assigning it, so
                // later calls keep querying the DAO.
                lastSyncTime = bucketStatusDao.getLatestBeginTime("network") ?: return lastSyncTime
            }
        }
        return lastSyncTime
    }

    // 插入桶数据
    private suspend fun insertBucketData(bucketEntity: e80, data: List<v05>) {
        // Usage rows are written before the status row. If the insert throws, a() catches it and
        // the bucket is never recorded as done.
        netUsageDao.insert(data)
        bucketStatusDao.insertBucket(bucketEntity)
    }

    // 删除过期数据
    private suspend fun deleteExpiredData(syncBeginTime: Long) {
        // For example, syncBeginTime 1000000 and repoConfig.a() 400000 give 600000; usage and
        // status rows older than that are removed.
        val expireTime = syncBeginTime - repoConfig.a()
        u85.p(TAG, "will delete data before $expireTime")
        netUsageDao.delete(expireTime)
        bucketStatusDao.deleteBucketsBefore("network", expireTime)
    }

    // 查询流量数据（实现接口方法）
    override suspend fun d(
        beginTimeMillis: Long,
        endTimeMillis: Long
    ): List<d80<List<n15>>>? {
        u85.p(TAG, "query: $beginTimeMillis # $endTimeMillis")
        // A null result from the DAO is returned as null, and an empty list becomes an empty list.
        val netUsageData = netUsageDao.getUsageData(beginTimeMillis, endTimeMillis)
        return netUsageData?.let { groupUsageByBucket(it) }
    }

    override fun e(): String {
        if (!available()) {
            return "do not support before android 9"
        }
        return super.e()
    }

    // 按桶分组数据
    private fun groupUsageByBucket(data: List<v05>): List<d80<List<n15>>> {
        // Rows that share a bucket key ("network" plus entity.a(), d() and c()) are collected
        // under one entry. The map keeps keys in order of first appearance, so the output follows
        // the order of the input rows.
        val bucketMap = mutableMapOf<b80, MutableList<v05>>()
        data.forEach { entity ->
            val key = b80(
                "network",
                entity.a(),
                entity.d(),
                entity.c()
            )
            bucketMap.getOrPut(key) { mutableListOf() }.add(entity)
        }
        return bucketMap.map { (key, items) ->
            val usageItems = items.map { entity ->
                n15(
                    entity.b(),
                    entity.e(),
                    entity.a(),
                    entity.d()
                )
            }
            d80(key, usageItems)
        }
    }

    /**
     * 查询指定时间之后的所有网络流量数据
     * @param sinceTimestamp 起始时间戳
     * @return 桶分组后的流量数据，可能为 null
     */
    suspend fun querySince(sinceTimestamp: Long): List<d80<List<n15>>>? {
        u85.p(TAG, "query since: $sinceTimestamp")
        val netUsageData = netUsageDao.getUsageData(sinceTimestamp)
        return netUsageData?.let { groupUsageByBucket(it) }
    }

    /** 查询所有流量明细数据（不时间过滤） */
    suspend fun queryAll(): List<d80<List<n15>>>? {
        u85.p(TAG, "query")
        val netUsageData = netUsageDao.getAllUsageData()
        return netUsageData?.let { groupUsageByBucket(it) }
    }

    companion object {
        private const val TAG = "NetUsageRepository"
    }
}
