/*
 * Stores and reads per-bucket network byte counts through DaoSupport and maps rows by column name
 * into v05. Reads are ordered by begin_time. The single-row writes do nothing when given a null
 * entity.
 */
package com.oplus.phonemanager.appmanager.database.impl.net

import android.database.Cursor
import androidx.room.RoomDatabase
import com.avast.android.sdk.antivirus.partner.obfuscated.v05
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport.Companion.long
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport.Companion.readAll
import com.oplus.phonemanager.appmanager.database.impl.DaoSupport.Companion.string

/**
 * [NetUsageDao] over the net_usage table of app_usage.db. A row is keyed by its bucket begin and
 * uid key, so a bucket read again replaces its rows.
 */
class NetUsageDao_Impl(db: RoomDatabase) : NetUsageDao {
    private val support = DaoSupport(db)

    private fun row(c: Cursor) = v05(c.long("begin_time"), c.string("uid_key"), c.long("duration"), c.long("save_time"), c.long("bytes"))

    /**
     * Empties the table; the change count is discarded.
     */
    override suspend fun clearAll() {
        support.update("DELETE FROM net_usage")
    }

    /**
     * Removes rows whose bucket began before deleteTime; a bucket starting exactly then stays.
     */
    override suspend fun delete(deleteTime: Long) {
        support.update("DELETE FROM net_usage WHERE begin_time < ?", deleteTime)
    }

    /**
     * Half-open range: begin 0 and end 3,600,000 include a bucket at 0 and exclude one at
     * 3,600,000.
     */
    override suspend fun getUsageData(beginTimeMillis: Long, endTimeMillis: Long): List<v05>? =
        support.query("SELECT * FROM net_usage WHERE begin_time >= ? AND begin_time < ? ORDER BY begin_time", beginTimeMillis, endTimeMillis) { it.readAll(::row) }

    override suspend fun getAllUsageData(): List<v05>? =
        support.query("SELECT * FROM net_usage ORDER BY begin_time") { it.readAll(::row) }

    /**
     * Open-ended: returns every bucket from beginTimeMillis on, that one included.
     */
    override suspend fun getUsageData(beginTimeMillis: Long): List<v05>? =
        support.query("SELECT * FROM net_usage WHERE begin_time >= ? ORDER BY begin_time", beginTimeMillis) { it.readAll(::row) }

    /**
     * begin_time and uid_key form the primary key, so a row with the same pair is replaced.
     */
    override suspend fun insert(usageEntity: v05?) {
        usageEntity ?: return
        support.update(
            "INSERT OR REPLACE INTO net_usage (begin_time, uid_key, duration, save_time, bytes) VALUES (?, ?, ?, ?, ?)",
            usageEntity.beginTime, usageEntity.key, usageEntity.duration, usageEntity.saveTime, usageEntity.bytes
        )
    }

    /**
     * Only duration, save_time and bytes change; the key pair selects the row.
     */
    override suspend fun update(usageEntity: v05?) {
        usageEntity ?: return
        support.update(
            "UPDATE net_usage SET duration = ?, save_time = ?, bytes = ? WHERE begin_time = ? AND uid_key = ?",
            usageEntity.duration, usageEntity.saveTime, usageEntity.bytes, usageEntity.beginTime, usageEntity.key
        )
    }

    /**
     * Only the key pair is read from the entity.
     */
    override suspend fun delete(usageEntity: v05?) {
        usageEntity ?: return
        support.update("DELETE FROM net_usage WHERE begin_time = ? AND uid_key = ?", usageEntity.beginTime, usageEntity.key)
    }
}
