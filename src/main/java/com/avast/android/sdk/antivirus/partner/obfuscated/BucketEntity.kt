/*
 * Records, for each source type and bucket start, whether that bucket was synced. The composite
 * key means a bucket can never hold two status rows for the same type.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The sync status of one bucket of a source: "OK" when it was read after it closed, "OTW" (on the
 * way) when it was still open. a() begin, b() length, c() status, d() save time, e() type.
 */
@Entity(tableName = BucketEntity.TABLE_NAME, primaryKeys = ["type", "begin_time"])
data class BucketEntity(
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "status") val status: String,
    @ColumnInfo(name = "begin_time") val beginTime: Long,
    @ColumnInfo(name = "duration") val duration: Long,
    @ColumnInfo(name = "save_time") val saveTime: Long
) {
    /**
     * Computed on each read as begin plus duration. For example, begin 3,600,000 and duration
     * 1,800,000 give 5,400,000.
     */
    val endTime: Long
        get() = beginTime + duration

    fun a(): Long = beginTime
    fun b(): Long = duration
    fun c(): String = status
    fun d(): Long = saveTime
    fun e(): String = type

    companion object {
        const val TABLE_NAME = "bucket_status"
    }
}

typealias e80 = BucketEntity
