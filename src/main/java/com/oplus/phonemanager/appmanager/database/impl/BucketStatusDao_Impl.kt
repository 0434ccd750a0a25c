/*
 * Reads and writes bucket rows of one type at a time through DaoSupport and maps each row by
 * column name into e80. Most methods suspend and run on Room's executors, while getLatestBeginTime
 * and queryLastBucketEnd block the calling thread. Lists come back ordered by begin_time
 * ascending.
 */
package com.oplus.phonemanager.appmanager.database.impl

import android.database.Cursor
import androidx.room.RoomDatabase
import com.avast.android.sdk.antivirus.partner.obfuscated.e80
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport.Companion.long
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport.Companion.readAll
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport.Companion.string

/**
 * [BucketStatusDao] over the bucket_status table of app_usage.db. A bucket is keyed by its type
 * and begin, so storing one again replaces it.
 */
class BucketStatusDao_Impl(db: RoomDatabase) : BucketStatusDao {
    private val support = DaoSupport(db)

    /**
     * Columns are read by name, so their order in the table does not matter; a missing column
     * throws.
     */
    private fun row(c: Cursor) = e80(c.string("type"), c.string("status"), c.long("begin_time"), c.long("duration"), c.long("save_time"))

    /**
     * A bucket that begins exactly at since is included.
     */
    override suspend fun getBucketsSince(type: String, since: Long): List<e80> =
        support.query("SELECT * FROM bucket_status WHERE type = ? AND begin_time >= ? ORDER BY begin_time", type, since) { it.readAll(::row) }

    override suspend fun getAllBucketsByType(type: String): List<e80> =
        support.query("SELECT * FROM bucket_status WHERE type = ? ORDER BY begin_time", type) { it.readAll(::row) }

    override suspend fun getBuckets(type: String): List<e80> = getAllBucketsByType(type)

    /**
     * Half-open range: with begin 0 and end 3,600,000, a bucket at 0 is returned and one at
     * 3,600,000 is not.
     */
    override suspend fun getBucketsInRange(type: String, beginTimeMillis: Long, endTimeMillis: Long): List<e80> =
        support.query(
            "SELECT * FROM bucket_status WHERE type = ? AND begin_time >= ? AND begin_time < ? ORDER BY begin_time",
            type, beginTimeMillis, endTimeMillis
        ) { it.readAll(::row) }

    /**
     * type and begin_time form the primary key, so a row with the same pair is deleted and
     * replaced.
     */
    override suspend fun insertBucket(bucketEntity: e80) {
        support.update(
            "INSERT OR REPLACE INTO bucket_status (type, status, begin_time, duration, save_time) VALUES (?, ?, ?, ?, ?)",
            bucketEntity.type, bucketEntity.status, bucketEntity.beginTime, bucketEntity.duration, bucketEntity.saveTime
        )
    }

    /**
     * type and begin_time only select the row. If none matches, nothing changes and no error is
     * raised.
     */
    override suspend fun updateBucket(bucketEntity: e80) {
        support.update(
            "UPDATE bucket_status SET status = ?, duration = ?, save_time = ? WHERE type = ? AND begin_time = ?",
            bucketEntity.status, bucketEntity.duration, bucketEntity.saveTime, bucketEntity.type, bucketEntity.beginTime
        )
    }

    /**
     * Matches begin_time exactly, so at most one row comes back, given the primary key.
     */
    override suspend fun getBucketsFrom(type: String, beginTimeMillis: Long): List<e80> =
        support.query("SELECT * FROM bucket_status WHERE type = ? AND begin_time = ?", type, beginTimeMillis) { it.readAll(::row) }

    override suspend fun getLatestBucket(type: String): e80? =
        support.query("SELECT * FROM bucket_status WHERE type = ? ORDER BY begin_time DESC LIMIT 1", type) { it.readAll(::row).firstOrNull() }

    /**
     * MAX over no rows still yields one row holding NULL, which is why the null check maps that
     * case to null rather than 0.
     */
    override fun getLatestBeginTime(type: String): Long? =
        support.queryNow("SELECT MAX(begin_time) FROM bucket_status WHERE type = ?", type) {
            if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
        }

    /**
     * The latest bucket's end is begin_time plus duration, for example 3,600,000 + 1,800,000 =
     * 5,400,000. With no bucket there is no row, so the result is null.
     */
    override fun queryLastBucketEnd(type: String): Long? =
        support.queryNow("SELECT begin_time + duration FROM bucket_status WHERE type = ? ORDER BY begin_time DESC LIMIT 1", type) {
            if (it.moveToFirst()) it.getLong(0) else null
        }

    override suspend fun deleteBucket(bucketEntity: e80): Int =
        support.update("DELETE FROM bucket_status WHERE type = ? AND begin_time = ?", bucketEntity.type, bucketEntity.beginTime)

    /**
     * Returns the number of rows removed. A bucket that begins exactly at deleteTime is kept.
     */
    override suspend fun deleteBucketsBefore(type: String, deleteTime: Long): Int =
        support.update("DELETE FROM bucket_status WHERE type = ? AND begin_time < ?", type, deleteTime)

    override suspend fun getCount(type: String): Int =
        support.query("SELECT COUNT(*) FROM bucket_status WHERE type = ?", type) { if (it.moveToFirst()) it.getInt(0) else 0 }
}
