package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.phonemanager.appmanager.database.impl.BucketStatusDao

/** The bucket status DAO of the empty store: it keeps nothing. */
class f80 : BucketStatusDao {
    override suspend fun getBucketsSince(type: String, since: Long): List<e80> = emptyList()
    override suspend fun getAllBucketsByType(type: String): List<e80> = emptyList()
    override suspend fun getBuckets(type: String): List<e80> = emptyList()
    override suspend fun getBucketsInRange(type: String, beginTimeMillis: Long, endTimeMillis: Long): List<e80> = emptyList()
    override suspend fun insertBucket(bucketEntity: e80) {}
    override suspend fun updateBucket(bucketEntity: e80) {}
    override suspend fun getBucketsFrom(type: String, beginTimeMillis: Long): List<e80> = emptyList()
    override suspend fun getLatestBucket(type: String): e80? = null
    override fun getLatestBeginTime(type: String): Long? = null
    override fun queryLastBucketEnd(type: String): Long? = null
    override suspend fun deleteBucket(bucketEntity: e80): Int = 0
    override suspend fun deleteBucketsBefore(type: String, deleteTime: Long): Int = 0
    override suspend fun getCount(type: String): Int = 0
}
