/*
 * Declares bucket status storage keyed by a type string, with suspend queries and writes on e80
 * rows. Implementers supply the primitive operations. The default methods are aliases over those
 * operations or loops over a list. insertOrUpdate chooses between insert and update by first
 * querying for existing rows.
 */
package com.oplus.phonemanager.appmanager.database.impl

import com.avast.android.sdk.antivirus.partner.obfuscated.e80

interface BucketStatusDao {

    suspend fun getBucketsSince(type: String, since: Long): List<e80>

    suspend fun getAllBucketsByType(type: String): List<e80>

    suspend fun getBuckets(type: String): List<e80>

    suspend fun getBucketsInRange(
        type: String,
        beginTimeMillis: Long,
        endTimeMillis: Long
    ): List<e80>


    suspend fun insertBucket(bucketEntity: e80)

    suspend fun updateBucket(bucketEntity: e80)

    /**
     * A null list does nothing; otherwise items are inserted one at a time, each with its own
     * call.
     */
    suspend fun insert(bucketEntities: List<e80>?) {
        bucketEntities?.forEach {
            insertBucket(it)
        }
    }

    suspend fun update(bucketEntities: List<e80>?) {
        bucketEntities?.forEach {
            updateBucket(it)
        }
    }

    suspend fun getBucketsFrom(type: String, beginTimeMillis: Long): List<e80>

    /**
     * If getBucketsFrom, called with values read from the entity, returns a non-empty result,
     * updateBucket runs; an empty result leads to insertBucket. The check and the write are
     * separate calls.
     */
    suspend fun insertOrUpdate(entity: e80) {
        // 根据起始时间判断是否已存在
        val dbBucketList = getBucketsFrom(entity.e(), entity.a())
        if (!dbBucketList.isNullOrEmpty()) {
            updateBucket(entity)
        } else {
            insertBucket(entity)
        }
    }

     suspend fun getLatestBucket(type: String): e80?

     fun getLatestBeginTime(type: String): Long?

    suspend fun deleteBucket(bucketEntity: e80): Int

    suspend fun deleteBucketsBefore(type: String, deleteTime: Long): Int

    suspend fun delete(bucketEntities: List<e80>?) {
        bucketEntities?.forEach {
            deleteBucket(it)
        }
    }

    suspend fun getCount(type: String): Int

    suspend fun insert(bucketEntity: e80) = insertBucket(bucketEntity)

    suspend fun update(bucketEntity: e80) = updateBucket(bucketEntity)

    suspend fun delete(bucketEntity: e80): Int = deleteBucket(bucketEntity)

    suspend fun delete(type: String, deleteTime: Long): Int = deleteBucketsBefore(type, deleteTime)

    suspend fun deleteBefore(type: String, deleteTime: Long): Int = deleteBucketsBefore(type, deleteTime)

    /**
     * Passes Long.MAX_VALUE as the cutoff to deleteBucketsBefore, so the cutoff lies beyond any
     * stored time.
     */
    suspend fun delete(type: String): Int = deleteBucketsBefore(type, Long.MAX_VALUE)

    suspend fun deleteByType(type: String): Int = delete(type)

    suspend fun deleteAll(bucketEntities: List<e80>?) = delete(bucketEntities)

    suspend fun getData(type: String, beginTimeMillis: Long): List<e80>? = getBucketsFrom(type, beginTimeMillis)

    suspend fun queryBucketsSince(type: String, since: Long): List<e80>? = getBucketsSince(type, since)

    suspend fun queryBuckets(type: String, beginTimeMillis: Long, endTimeMillis: Long): List<e80>? =
        getBucketsInRange(type, beginTimeMillis, endTimeMillis)

    suspend fun queryAllBuckets(type: String): List<e80>? = getAllBucketsByType(type)

    suspend fun queryLatest(type: String): e80? = getLatestBucket(type)

    /**
     * Keeps the rows whose c() equals "OK" and returns the one with the largest a(), or null when
     * none match.
     */
    suspend fun queryLatestOk(type: String): e80? = getBuckets(type).filter { it.c() == "OK" }.maxByOrNull { it.a() }

    /**
     * This is not a suspend function, unlike most members, so it can be called outside a
     * coroutine.
     */
    fun queryLastBucketEnd(type: String): Long?

    suspend fun getOTWData(type: String): List<e80>? = getBuckets(type).filter { it.c() == "OTW" }
}
