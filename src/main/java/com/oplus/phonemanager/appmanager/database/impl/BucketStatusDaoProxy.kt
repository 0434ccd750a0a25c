/*
 * Wraps a BucketStatusDao so that each overridden call forwards to the wrapped dao and catches any
 * Throwable it raises. On a failure it passes TAG and the exception message to u85.g and then
 * returns a fallback: 0 for delete counts, null for list or entity queries, -1L for
 * getLatestBeginTime, and nothing for Unit methods. Members of BucketStatusDao not overridden here
 * go straight to dao through the `by dao` delegation, with no try/catch around them. No state is
 * shared beyond the wrapped dao and TAG.
 */
package com.oplus.phonemanager.appmanager.database.impl

import com.avast.android.sdk.antivirus.partner.obfuscated.e80
import com.avast.android.sdk.antivirus.partner.obfuscated.u85

/**
 * Delegates to [BucketStatusDao], logging database failures and returning a fallback value instead of throwing.
 */
class BucketStatusDaoProxy(private val dao: BucketStatusDao) : BucketStatusDao by dao {
    override suspend fun delete(bucketEntities: List<e80>?) {
        try {
            return dao.delete(bucketEntities)
        } catch (e: Throwable) {
            // The message is built with string interpolation, so an exception whose message is
            // null is reported with the text "null".
            u85.g(TAG, "call db failed：${e.message}")
        }
    }

    override suspend fun delete(type: String): Int {
        try {
            return dao.delete(type)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
        // A failed delete returns 0, the same value as a delete that matched no rows, so callers
        // cannot tell the two apart from the count alone.
        return 0
    }

    override suspend fun getData(type: String, beginTimeMillis: Long): List<e80>? {
        try {
            return dao.getData(type, beginTimeMillis)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
        // On failure the caller gets null, the same value the nullable return type allows for an
        // empty or absent result.
        return null
    }

    override suspend fun queryBucketsSince(type: String, since: Long): List<e80>? {
        try {
            return dao.queryBucketsSince(type, since)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
        return null
    }

    override suspend fun queryBuckets(
        type: String,
        beginTimeMillis: Long,
        endTimeMillis: Long
    ): List<e80>? {
        try {
            return dao.queryBuckets(type, beginTimeMillis, endTimeMillis)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
        return null
    }

    override suspend fun insert(bucketEntities: List<e80>?) {
        try {
            return dao.insert(bucketEntities)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
    }

    override suspend fun insert(bucketEntity: e80) {
        try {
            return dao.insert(bucketEntity)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
    }

    override suspend fun queryLatestOk(type: String): e80? {
        try {
            return dao.queryLatestOk(type)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
        return null
    }

    /**
     * This method is not suspend, so the wrapped query and the catch both run on the caller's
     * thread.
     */
    override fun getLatestBeginTime(type: String): Long? {
        try {
            return dao.getLatestBeginTime(type)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
        // The failure value is -1L rather than null, so callers can tell a failed lookup apart
        // from a null returned by the dao itself.
        return -1L
    }

    override suspend fun delete(bucketEntity: e80): Int {
        try {
            return dao.delete(bucketEntity)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
        return 0
    }

    override suspend fun delete(type: String, deleteTime: Long): Int {
        try {
            return dao.delete(type, deleteTime)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
        return 0
    }

    override suspend fun update(bucketEntity: e80) {
        try {
            // No return value is needed because update yields Unit; a failure is absorbed and the
            // method ends normally.
            dao.update(bucketEntity)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
    }

    override suspend fun insertOrUpdate(entity: e80) {
        try {
            dao.insertOrUpdate(entity)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
    }

    override suspend fun update(bucketEntities: List<e80>?) {
        try {
            return dao.update(bucketEntities)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
    }

    override suspend fun queryAllBuckets(type: String): List<e80>? {
        try {
            return dao.queryAllBuckets(type)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
        // As with the other list queries, a failure yields null rather than an empty list.
        return null
    }

    override suspend fun getOTWData(type: String): List<e80>? {
        try {
            return dao.getOTWData(type)
        } catch (e: Throwable) {
            u85.g(TAG, "call db failed：${e.message}")
        }
        return null
    }

    companion object {
        /**
         * Every catch block in the class passes this same tag to u85.g.
         */
        private const val TAG = "BucketStatusDaoProxy"
    }
}
