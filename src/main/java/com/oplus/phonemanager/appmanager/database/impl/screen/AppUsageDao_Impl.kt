/*
 * Reads and writes app usage rows in Room's DAO style. Entity writes go through insertion, update
 * and deletion adapters, and bulk deletes go through shared compiled statements. Every write runs
 * in its own transaction on Room's transaction dispatcher. Reads acquire a pooled query, bind it
 * on the caller's thread and map the cursor on Room's executor. Rows are matched by their
 * autoincrement id, except that inserting can also collide on the unique package_name and
 * begin_time pair.
 */
package com.oplus.phonemanager.appmanager.database.impl.screen

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.query as dbQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.avast.android.sdk.antivirus.partner.obfuscated.AppUsageEntity
import java.util.concurrent.Callable

/**
 * The implementation of [AppUsageDao] in the form Room's compiler gives it.
 */
class AppUsageDao_Impl(private val __db: RoomDatabase) : AppUsageDao {

    /**
     * Builds an insert with the given conflict clause; only REPLACE is used here.
     */
    private fun insertionAdapter(conflict: String) = object : EntityInsertionAdapter<AppUsageEntity>(__db) {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new autoincrement id; any other
        // id is stored as given.
        override fun createQuery(): String =
            "INSERT OR $conflict INTO `app_usage` (`package_name`,`usage_time`,`launch_count`,`begin_time`,`sync_time`,`time_window`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"

        override fun bind(statement: SupportSQLiteStatement, entity: AppUsageEntity) {
            statement.bindString(1, entity.packageName)
            statement.bindLong(2, entity.usageTime)
            statement.bindLong(3, entity.launchCount.toLong())
            statement.bindLong(4, entity.beginTime)
            statement.bindLong(5, entity.syncTime)
            statement.bindLong(6, entity.timeWindow)
            statement.bindLong(7, entity.id)
        }
    }

    /**
     * With REPLACE, a row sharing either the id or the package_name and begin_time pair is deleted
     * first. Inserting usage for an existing package and begin therefore overwrites that row.
     */
    private val __insertionAdapterOfAppUsageEntity = insertionAdapter("REPLACE")

    /**
     * Deletes by id alone, so an entity whose id is 0 or unknown matches no row.
     */
    private val __deletionAdapterOfAppUsageEntity = object : EntityDeletionOrUpdateAdapter<AppUsageEntity>(__db) {
        override fun createQuery(): String = "DELETE FROM `app_usage` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: AppUsageEntity) {
            statement.bindLong(1, entity.id)
        }
    }

    private val __updateAdapterOfAppUsageEntity = object : EntityDeletionOrUpdateAdapter<AppUsageEntity>(__db) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `app_usage` SET `package_name` = ?,`usage_time` = ?,`launch_count` = ?,`begin_time` = ?,`sync_time` = ?,`time_window` = ?,`id` = ? WHERE `id` = ?"

        // The id is bound twice, as the new value and, at index 8, as the row to match, so an
        // update never moves a row to another id.
        override fun bind(statement: SupportSQLiteStatement, entity: AppUsageEntity) {
            statement.bindString(1, entity.packageName)
            statement.bindLong(2, entity.usageTime)
            statement.bindLong(3, entity.launchCount.toLong())
            statement.bindLong(4, entity.beginTime)
            statement.bindLong(5, entity.syncTime)
            statement.bindLong(6, entity.timeWindow)
            statement.bindLong(7, entity.id)
            statement.bindLong(8, entity.id)
        }
    }

    /**
     * SharedSQLiteStatement compiles its SQL once and reuses that statement whenever it is not
     * already in use.
     */
    private fun sharedStatement(sql: String) = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = sql
    }

    private val __preparedStmtOfDeleteByPackageName = sharedStatement("DELETE FROM app_usage WHERE package_name = ?")
    private val __preparedStmtOfDeleteBefore = sharedStatement("DELETE FROM app_usage WHERE begin_time < ?")
    private val __preparedStmtOfClearAll = sharedStatement("DELETE FROM app_usage")

    /**
     * If block throws, the transaction is left unmarked and endTransaction rolls it back.
     */
    private suspend fun write(block: () -> Unit) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                block()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    private suspend fun execute(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit) = write {
        val _stmt = statement.acquire()
        try {
            bind(_stmt)
            _stmt.executeUpdateDelete()
        } finally {
            // Released in finally, so the shared statement can be reused even after a failed
            // execution.
            statement.release(_stmt)
        }
    }

    /**
     * argCount must equal the number of placeholders bound, because the pooled query is sized by
     * it.
     */
    private suspend fun query(sql: String, bind: (RoomSQLiteQuery) -> Unit, argCount: Int): List<AppUsageEntity> {
        val _statement = RoomSQLiteQuery.acquire(sql, argCount)
        bind(_statement)
        // The signal lets Room cancel the running query when the coroutine is cancelled.
        val _cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable {
            val _cursor = dbQuery(__db, _statement, false, null)
            try {
                readAll(_cursor)
            } finally {
                // Closed and released in finally, so the pooled query returns to the pool even
                // when mapping fails.
                _cursor.close()
                _statement.release()
            }
        })
    }

    private fun readAll(_cursor: Cursor): List<AppUsageEntity> {
        val _result = ArrayList<AppUsageEntity>(_cursor.count)
        // Column indices are looked up once, before the loop, rather than for every row; a missing
        // column throws.
        val _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name")
        val _cursorIndexOfUsageTime = _cursor.getColumnIndexOrThrow("usage_time")
        val _cursorIndexOfLaunchCount = _cursor.getColumnIndexOrThrow("launch_count")
        val _cursorIndexOfBeginTime = _cursor.getColumnIndexOrThrow("begin_time")
        val _cursorIndexOfSyncTime = _cursor.getColumnIndexOrThrow("sync_time")
        val _cursorIndexOfTimeWindow = _cursor.getColumnIndexOrThrow("time_window")
        val _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id")
        while (_cursor.moveToNext()) {
            val _item = AppUsageEntity(
                _cursor.getString(_cursorIndexOfPackageName),
                _cursor.getLong(_cursorIndexOfUsageTime),
                _cursor.getInt(_cursorIndexOfLaunchCount),
                _cursor.getLong(_cursorIndexOfBeginTime),
                _cursor.getLong(_cursorIndexOfSyncTime),
                _cursor.getLong(_cursorIndexOfTimeWindow)
            )
            // id is set after construction because the constructor used here takes no id.
            _item.id = _cursor.getLong(_cursorIndexOfId)
            _result.add(_item)
        }
        return _result
    }

    override suspend fun getAll(): List<AppUsageEntity> =
        query("select * from app_usage order by begin_time DESC", {}, 0)

    /**
     * Strictly after: a row beginning exactly at beginTimeMillis is left out, unlike in
     * getByPackageSince.
     */
    override suspend fun getSince(beginTimeMillis: Long): List<AppUsageEntity> =
        query("select * from app_usage where begin_time>?", { it.bindLong(1, beginTimeMillis) }, 1)

    /**
     * Both ends are exclusive: with 1,000 and 2,000, rows at 1,000 and at 2,000 are both left out.
     */
    override suspend fun getUsageBetween(beginTimeMillis: Long, endTimeMillis: Long): List<AppUsageEntity> =
        query("select * from app_usage where begin_time>? and begin_time<?", {
            it.bindLong(1, beginTimeMillis)
            it.bindLong(2, endTimeMillis)
        }, 2)

    override suspend fun getByPackageSince(packageName: String, beginTimeMillis: Long): List<AppUsageEntity> =
        query("select * from app_usage where package_name = ? and begin_time>=?", {
            it.bindString(1, packageName)
            it.bindLong(2, beginTimeMillis)
        }, 2)

    override suspend fun insertSingle(usageEntity: AppUsageEntity) = write {
        __insertionAdapterOfAppUsageEntity.insert(usageEntity)
    }

    /**
     * UPDATE OR ABORT: changing a row onto another row's package_name and begin_time pair aborts
     * the statement and throws.
     */
    override suspend fun update(usageEntity: AppUsageEntity) = write {
        __updateAdapterOfAppUsageEntity.handle(usageEntity)
    }

    /**
     * Uses the same adapter as insertSingle, so both replace on conflict.
     */
    override suspend fun replace(usageEntity: AppUsageEntity) = write {
        __insertionAdapterOfAppUsageEntity.insert(usageEntity)
    }

    override suspend fun delete(entity: AppUsageEntity) = write {
        __deletionAdapterOfAppUsageEntity.handle(entity)
    }

    override suspend fun deleteByPackageName(packageName: String) =
        execute(__preparedStmtOfDeleteByPackageName) { it.bindString(1, packageName) }

    override suspend fun deleteBefore(deleteTime: Long) =
        execute(__preparedStmtOfDeleteBefore) { it.bindLong(1, deleteTime) }

    override suspend fun clearAll() = execute(__preparedStmtOfClearAll) {}
}
