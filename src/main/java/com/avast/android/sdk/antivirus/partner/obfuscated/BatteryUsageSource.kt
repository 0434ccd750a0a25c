/*
 * Lets one repository serve two interfaces. Implementers write queryBuckets, getLastBucketEnd and
 * sync. The default a, c, e and b forward to those, so nf3 and fm3 callers see the same behaviour.
 * getUnavailableReason defaults to "available".
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/**
 * The battery-use repository, under its plain names and the short ones of the sync and stats
 * managers (a sync, c last bucket end, e reason, b buckets of a range).
 */
interface BatteryUsageSource : nf3, fm3 {
    suspend fun queryBuckets(beginTimeMillis: Long, endTimeMillis: Long): List<BucketGroup<BatteryUsageBucket>>?

    suspend fun getLastBucketEnd(): Long

    fun getUnavailableReason(): String = "available"

    suspend fun sync(): Boolean

    override suspend fun a(): Boolean = sync()

    override suspend fun c(): Long = getLastBucketEnd()

    override fun e(): String = getUnavailableReason()

    suspend fun b(beginTimeMillis: Long, endTimeMillis: Long): List<BucketGroup<BatteryUsageBucket>>? =
        queryBuckets(beginTimeMillis, endTimeMillis)
}

typealias o30 = BatteryUsageSource
