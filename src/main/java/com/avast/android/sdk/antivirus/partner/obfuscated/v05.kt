/*
 * Room entity for the net_usage table. Each row is one pair of bucket start and key, with the
 * bucket length, save time and byte count.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Network bytes of one bucket, for one uid or "all", as stored in app_usage.db. a() begin,
 * b() key, c() bucket length, d() save time, e() bytes.
 */
@Entity(tableName = v05.TABLE_NAME, primaryKeys = ["begin_time", "uid_key"])
data class v05(
    @ColumnInfo(name = "begin_time") val beginTime: Long,
    @ColumnInfo(name = "uid_key") val key: String,
    @ColumnInfo(name = "duration") val duration: Long,
    @ColumnInfo(name = "save_time") val saveTime: Long,
    @ColumnInfo(name = "bytes") val bytes: Long
) {
    fun a(): Long = beginTime
    fun b(): String = key
    fun c(): Long = duration
    fun d(): Long = saveTime
    fun e(): Long = bytes

    companion object {
        const val TABLE_NAME = "net_usage"
    }
}
