// Stand-in for the system battery app's usage provider (behind BatteryUsageProvider.URI): keeps the rows it is given in memory.
package com.oplus.battery.usage

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/**
 * Per-app power snapshots (pkg_name, power as a running total, saved_time_millis, battery_level,
 * drain_type). Rows come in through insert; queries take a selection over those columns and a
 * sort order that may carry LIMIT and OFFSET.
 */
class BatteryUsageStatsProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkg_name TEXT, power REAL, " +
                "saved_time_millis INTEGER, battery_level INTEGER, drain_type TEXT)"
        )
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = db.insert(TABLE, null, values)
        return Uri.withAppendedPath(uri, id.toString())
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = db.delete(TABLE, selection, selectionArgs)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update(TABLE, values, selection, selectionArgs)

    override fun getType(uri: Uri): String? = null

    private companion object {
        const val TABLE = "battery_usage"
    }
}
