/*
 * Keeps whitelisted package names in a single SQLite table whose primary key stops a package from
 * appearing twice. getInstance hands out one shared helper for the current application context,
 * and queryAll reads every row into a WhiteListEntry.
 */
package com.oplus.phonemanager.clear.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.coloros.phonemanager.common.BaseApplication

/**
 * The apps the user keeps out of cleaning, one row a package.
 */
class WhiteListDatabase private constructor(private val context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {

    /** One whitelisted app: b() is its package. */
    class WhiteListEntry(private val packageName: String) {
        fun b(): String = packageName
    }

    override fun onCreate(db: SQLiteDatabase) {
        // Runs when the database file is first opened, at version 1.
        db.execSQL("CREATE TABLE $TABLE ($COLUMN_PACKAGE TEXT PRIMARY KEY)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun queryAll(): List<WhiteListEntry> =
        readableDatabase.query(TABLE, arrayOf(COLUMN_PACKAGE), null, null, null, null, null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) WhiteListEntry(cursor.getString(0)) else null }.toList()
        }

    companion object {
        const val DATABASE_NAME = "clear_white_list.db"
        const val TABLE = "white_list"
        const val COLUMN_PACKAGE = "package_name"
        private var instance: WhiteListDatabase? = null

        /** One database for the application's context. */
        @JvmStatic
        @Synchronized
        fun getInstance(): WhiteListDatabase {
            val context = BaseApplication.getAppContext()
            // A new helper is built when none exists yet, or when the application context differs
            // from the one the held helper was made with.
            return instance?.takeIf { it.context === context } ?: WhiteListDatabase(context).also { instance = it }
        }
    }
}
