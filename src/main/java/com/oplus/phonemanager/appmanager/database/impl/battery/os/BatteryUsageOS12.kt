/*
 * Reads per-app battery drain snapshots from the system battery usage content provider, turns them
 * into per-interval increments, and lays them out over fixed 30-minute buckets. queryBuckets
 * drives the flow. queryWithPagination pulls raw rows in batches of 1000 through
 * innerQueryWithPagination and parseCursor. transform2BucketPower then groups the rows by package
 * and sorts them by time, and calculateIncremental subtracts each snapshot from the one before it,
 * seeded from the latest stored row in BatteryUsageDao. The result holds one BucketUsage per
 * bucket start between the bounds, with null data where no row matched. The DAO is only read here.
 */
package com.oplus.phonemanager.appmanager.database.impl.battery.os

import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryRawUsage
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageEntity
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageProvider
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.BucketUsage
import com.avast.android.sdk.antivirus.partner.obfuscated.DateUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.QueryResult
import com.avast.android.sdk.antivirus.partner.obfuscated.TimeBucket
import com.avast.android.sdk.antivirus.partner.obfuscated.closeClient
import com.avast.android.sdk.antivirus.partner.obfuscated.closeCursor
import com.oplus.phonemanager.appmanager.appusage.utils.BucketUtils
import com.oplus.phonemanager.appmanager.database.impl.battery.BatteryUsageDao
import java.util.LinkedList
import java.util.TimeZone

/**
 * Function: 根据 android os API 获取耗电数据
 */
object BatteryUsageOS12 {
    /**
     * 将原始耗电数据转换为每半个小时的耗电量
     *
     * 原始记录为电池累计耗电量快照（cumulative_power）
     * 相邻两次记录的差值（diff）即为该时间段内的耗电量
     */
    suspend fun queryBuckets(
        beginTimeMillis: Long,
        endTimeMillis: Long,
        now: Long,
        context: Context,
        batteryUsageDao: BatteryUsageDao
    ): QueryResult<List<BucketUsage<List<BatteryUsageEntity>?>>> {
        // Must equal BUCKET_SIZE, because parseCursor stamps rows with starts of that size and the
        // lookup below matches them to bucket starts by exact equality.
        val bucketSize = 30 * 60 * 1000L // 30分钟

        //查询原始数据
        val result = queryWithPagination(context, beginTimeMillis, endTimeMillis)
        val batteryCapacity: Double = BatteryUtils.getBatteryCapacity(context)
        val rawData: List<BatteryRawUsage>?

        if (!result.success) {
            // A failed provider query returns a failed result with no buckets, not a list of empty
            // buckets.
            return QueryResult(false, null)
        }
        //转换为每个原始的耗电能量
        val list = transform2BucketPower(context, result.data, batteryUsageDao)
        // With no raw rows, transform2BucketPower returns null, so every bucket below ends up with
        // null data.
        rawData = list ?: ArrayList()

        //根据系统返回的时间，分组到每个桶
        val rawGroupedByBucket = rawData.groupBy { bucketStart ->
            bucketStart.timeMillis
        }
        // 生成 BucketUsage 列表
        val buckets = LinkedList<BucketUsage<List<BatteryUsageEntity>?>>()
        // Each bucket start takes only the rows whose timeMillis equals it exactly; rows stamped
        // with any other value are left out of the result.
        BucketUtils.getBucketStarts(beginTimeMillis, endTimeMillis, bucketSize).map { startMillis ->
            TimeBucket(
                source = "battery",
                startMillis = startMillis,
                durationMillis = bucketSize,
                queriedAtTimeMillis = now
            )
        }.forEach { bucket ->
            val rawCollection = rawGroupedByBucket[bucket.startMillis]

            // totalPowerPercent is a plain ratio of increment to capacity: power 30 with capacity
            // 3000 gives 0.01. A capacity of 0 yields Infinity or NaN from Double division.
            val list = rawCollection?.map { raw ->
                BatteryUsageEntity(
                    packageName = raw.packageName,            // 直接从原始数据获取
                    power = raw.power,                        // 差值作为功耗
                    cumulativePower = raw.cumulativePower,     // 保留原始累计值
                    totalPowerPercent = raw.power / batteryCapacity,
                    batteryLevel = raw.batteryLevel,           // 原始电量
                    timeMillis = raw.timeMillis,
                    savedTimeMillis = now,
                    extraMillis = raw.extraMillis
                )
            }
            //构建桶 如果有值则构建桶加数据 没有则构建空桶
            val bucketUsage = BucketUsage(bucket, list)
            buckets.add(bucketUsage)
        }
        return QueryResult(true, buckets)
    }

    /**
     * 带分页的批量查询
     */
    private fun queryWithPagination(
        context: Context, beginTimeMillis: Long, endTimeMillis: Long
    ): QueryResult<List<BatteryRawUsage>> {
        // The offset advances by BATCH_SIZE each round until a batch comes back null or empty. For
        // example, 2500 matching rows are read at offsets 0, 1000 and 2000, and the empty batch at
        // 3000 ends the loop with 2500 rows.
        var batchOffset = 0
        val result = LinkedList<BatteryRawUsage>()
        // 分批查询
        while (true) {
            var contentProvider: ContentProviderClient? = null
            var cursor: Cursor? = null
            try {
                // A fresh unstable client is acquired each round and released in finally, so a
                // provider process that dies mid-loop surfaces as an exception instead of taking
                // this process down.
                contentProvider = context.contentResolver.acquireUnstableContentProviderClient(
                    BatteryUsageProvider.URI
                )
                // 1. 执行分页查询
                cursor = innerQueryWithPagination(
                    contentProvider,
                    beginTimeMillis,
                    endTimeMillis,
                    BATCH_SIZE,
                    batchOffset
                )
                // 2. 检查结果，如果为空则返回已查询到的数据
                if (cursor == null || cursor.count <= 0) {
                    // A null cursor also ends the loop as a success, and that includes the case
                    // where no provider client could be acquired.
                    return QueryResult(true, result)
                }
                // 3. 解析本批数据
                val list = parseCursor(cursor)
                AppLogger.i(TAG, "queryWithPagination: beginTimeMillis -> $beginTimeMillis endTimeMillis -> $endTimeMillis limit -> $BATCH_SIZE offset -> $batchOffset resultSize = ${list.size}")
                result.addAll(list)
                try {
                    cursor.close()
                } catch (e: Exception) {
                    AppLogger.e(TAG, "innerQueryWithPagination error : $e")
                }
                batchOffset += BATCH_SIZE
            } catch (e: Exception) {
                AppLogger.e(TAG, "$e")
                // Any exception discards the rows gathered from earlier batches and reports
                // failure.
                return QueryResult(false, null)
            } finally {
                contentProvider.closeClient()
                cursor.closeCursor()
            }
        }
    }

    private fun parseCursor(cursor: Cursor): List<BatteryRawUsage> {
        val rawData = LinkedList<BatteryRawUsage>()
        val index_pkg_name = cursor.getColumnIndex("pkg_name")
        val index_power = cursor.getColumnIndex("power")
        val index_time = cursor.getColumnIndex("saved_time_millis")
        val index_battery_level = cursor.getColumnIndex("battery_level")

        while (cursor.moveToNext()) {
            val power = cursor.getDouble(index_power)
            val pkgName = cursor.getString(index_pkg_name)
            val batteryLevel = cursor.getInt(index_battery_level)
            if (pkgName != null) {
                val startMillis = cursor.getLong(index_time)
                // Each row is stamped one bucket before the window that holds its save time. If
                // getWindowStart returns 10:30 for a row saved at 10:47, timeMillis becomes 10:00.
                // power and cumulativePower both carry the raw cumulative value until
                // calculateIncremental replaces power with a difference.
                val realTimeMillis = BucketUtils.getWindowStart(startMillis, BUCKET_SIZE)
                //将时间推前到上一个桶
                val queriedAtTimeMillis = realTimeMillis - BUCKET_SIZE
                // 用真实cumulativePower计算diff当power使用
                rawData.add(
                    BatteryRawUsage(
                        packageName = pkgName,
                        power = power,
                        cumulativePower = power,
                        timeMillis = queriedAtTimeMillis,
                        batteryLevel = batteryLevel
                    )
                )
            }
        }
        return rawData
    }

    /**
     * 内部辅助函数：执行单次分页查询
     */
    private fun innerQueryWithPagination(
        contentProvider: ContentProviderClient?,
        beginTimeMillis: Long,
        endTimeMillis: Long,
        limit: Int,
        offset: Int
    ): Cursor? {
        // 查询payload项
        val sortOrder = "_id ASC LIMIT $limit OFFSET $offset"

        // LIMIT and OFFSET ride in the sort order string, both time bounds are inclusive, and only
        // rows with drain_type APP are selected.
        val queryArgs = arrayOf(beginTimeMillis.toString(), endTimeMillis.toString(), "APP")
        val projection = arrayOf("pkg_name", "power", "saved_time_millis", "battery_level")
        // Returns null when no client was acquired, which queryWithPagination treats as the end of
        // the data.
        return contentProvider?.query(
            /* url = */ BatteryUsageProvider.URI,
            /* projection = */ projection,
            /* selection = */ "saved_time_millis>=? AND saved_time_millis<=?AND drain_type=?",
            /* selectionArgs = */ queryArgs,
            /* sortOrder = */ sortOrder
        )
    }


    private suspend fun transform2BucketPower(
        context: Context, rawDataList: List<BatteryRawUsage>?, batteryUsageDao: BatteryUsageDao
    ): List<BatteryRawUsage>? {
        if (rawDataList.isNullOrEmpty()) return null
        // 1. 按包名分组
        val groupedByPackage = rawDataList.groupBy { it.packageName }
        // 2. 对每个包名的记录按时间排序
        val results = LinkedList<BatteryRawUsage>()
        // Each package is sorted and differenced on its own, so one app's snapshots never serve as
        // another's baseline. The output is ordered by package, not by time.
        groupedByPackage.forEach { (pkgName, records) ->
            // 排序：从早到晚确保时序正确
            val sorted = records.sortedWith(BatteryRawTimeComparator())
            // 3. 计算增量
            val incrementalRecords = calculateIncremental(pkgName, sorted, batteryUsageDao)
            results.addAll(incrementalRecords)
        }
        return results
    }

    private suspend fun calculateIncremental(
        packageName: String,
        records: List<BatteryRawUsage>,
        batteryUsageDao: BatteryUsageDao
    ): LinkedList<BatteryRawUsage> {
        val incremental = LinkedList<BatteryRawUsage>()
        //首次初始化时插入第一条，不计算差值
        var lastRecord: BatteryRawUsage? =
            batteryUsageDao.queryLatestByPackage(packageName)?.let {
                // The newest stored row for the package is the baseline for the first new record,
                // so an increment can span the boundary between two queries.
                BatteryRawUsage(
                    packageName = packageName,
                    power = it.power,
                    cumulativePower = it.cumulativePower,
                    timeMillis = it.timeMillis,
                    batteryLevel = it.batteryLevel
                )
            }

        for (record in records) {
            if (lastRecord != null) {
                val lastTime = lastRecord.timeMillis
                val currentTime = record.timeMillis

                //与上一条记录在同一天时，以累计功耗的差值作为增量，差值不大于 0 的记录跳过
                if (DateUtils.isSameDay(
                        lastTime, currentTime,
                        TimeZone.getTimeZone("Asia/Shanghai")
                    )
                ) {
                    // Worked example: with baseline 100, records 120, 115 and 140 on the same day
                    // give 20, skip 115, then give 20. A skipped record does not become the new
                    // baseline, because continue bypasses the update at the end of the loop.
                    val power = record.cumulativePower - lastRecord.cumulativePower
                    if (power <= 0) continue
                    incremental.add(
                        BatteryRawUsage(
                            packageName = record.packageName,           // 从原始数据获取包名
                            power = power,                              // 差值作为功耗（增量）
                            cumulativePower = record.cumulativePower,   // 保留原始累计值
                            timeMillis = record.timeMillis,
                            batteryLevel = record.batteryLevel
                        )
                    )
                } else {
                    // Records on a different day from the previous one keep power equal to their
                    // raw cumulative value.
                    incremental.add(record)
                }
            } else {
                // Without a stored baseline, the first record passes through with its raw
                // cumulative value as its power.
                incremental.add(record)
            }
            //更新指针，准备下一条记录的计算
            lastRecord = record
        }

        return incremental
    }


    /**
     * Orders by timeMillis only. sortedWith is stable, so records that share a bucket stamp keep
     * their cursor order, which follows _id ascending.
     */
    class BatteryRawTimeComparator : Comparator<BatteryRawUsage> {
        override fun compare(a: BatteryRawUsage, b: BatteryRawUsage): Int {
            return a.timeMillis.compareTo(b.timeMillis)
        }
    }

    private const val TAG = "BatteryUsageOS12"

    /**
     * Rows per provider request; also the step by which queryWithPagination advances the offset.
     */
    private const val BATCH_SIZE = 1000

    /**
     * Half an hour in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    private const val BUCKET_SIZE = 30 * 60 * 1000L

}
