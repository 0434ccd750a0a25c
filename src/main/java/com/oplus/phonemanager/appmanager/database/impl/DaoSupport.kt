/*
 * Gives the DAO implementations three ways to run SQL. update runs a statement inside a write
 * transaction and returns its change count. query maps a read's cursor through a caller lambda on
 * Room's coroutine executor, and queryNow does the same read on the calling thread. Arguments bind
 * by position from 1, chosen by their runtime type.
 */
package com.oplus.phonemanager.appmanager.database.impl

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query as dbQuery
import java.util.concurrent.Callable

/**
 * The statement plumbing of the DAO implementations, in the form of Room's generated code:
 * writes run in a transaction off the main thread, reads through a released RoomSQLiteQuery.
 */
internal class DaoSupport(private val db: RoomDatabase) {

    /**
     * Runs on Room's transaction dispatcher. If block throws, the transaction is never marked
     * successful, so endTransaction rolls it back and the exception reaches the caller.
     */
    suspend fun <T> write(block: () -> T): T = CoroutinesRoom.execute(db, true, Callable {
        db.beginTransaction()
        try {
            block().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    })

    /** Runs [sql] with its arguments and returns the changed row count. */
    suspend fun update(sql: String, vararg args: Any): Int = write {
        val statement = db.compileStatement(sql)
        args.forEachIndexed { index, arg -> bind(statement, index + 1, arg) }
        statement.executeUpdateDelete()
    }

    suspend fun <T> query(sql: String, vararg args: Any, read: (Cursor) -> T): T {
        // The pooled query is acquired and bound on the caller's thread, then read and released on
        // Room's executor.
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { index, arg -> bind(statement, index + 1, arg) }
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable {
            val cursor = dbQuery(db, statement, false, null)
            try {
                // read must finish with the cursor here. The cursor is closed and the query
                // returned to the pool right after, so a cursor kept beyond read is unusable.
                read(cursor)
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /** A blocking read, for the DAO methods that are not suspending. */
    fun <T> queryNow(sql: String, vararg args: Any, read: (Cursor) -> T): T {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { index, arg -> bind(statement, index + 1, arg) }
        val cursor = dbQuery(db, statement, false, null)
        try {
            return read(cursor)
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * An Int widens to Long. Any other type, such as a String, binds as its toString text; for
     * example, 7.5f binds as the string 7.5.
     */
    private fun bind(statement: androidx.sqlite.db.SupportSQLiteProgram, index: Int, arg: Any) {
        when (arg) {
            is Long -> statement.bindLong(index, arg)
            is Int -> statement.bindLong(index, arg.toLong())
            is Double -> statement.bindDouble(index, arg)
            else -> statement.bindString(index, arg.toString())
        }
    }

    companion object {
        fun <T> Cursor.readAll(row: (Cursor) -> T): List<T> {
            // Presized to the row count. Iteration starts from before the first row, so the cursor
            // must not have been moved yet.
            val result = ArrayList<T>(count)
            while (moveToNext()) {
                result.add(row(this))
            }
            return result
        }

        /**
         * Each call looks up the column index by name and throws if the column is absent.
         */
        fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))
        fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
        fun Cursor.double(column: String): Double = getDouble(getColumnIndexOrThrow(column))
        fun Cursor.string(column: String): String = getString(getColumnIndexOrThrow(column))
    }
}
