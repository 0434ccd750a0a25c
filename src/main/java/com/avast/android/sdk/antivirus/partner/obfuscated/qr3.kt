/*
 * Opens virus_detect.db through one process-wide helper obtained from e(), and reads every
 * infected_app row into InfectedApp objects. The table is created on first open with the package
 * name as primary key, so each package has at most one row. Reads go through the readable
 * database, and use closes the cursor when reading ends.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.coloros.phonemanager.common.BaseApplication
import com.oplus.phonemanager.virusdetect.database.entity.InfectedApp

/**
 * The virus-detect database: the infected apps the background scan stored (table `infected_app`).
 */
class qr3 private constructor(context: Context) : SQLiteOpenHelper(context, "virus_detect.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The export-dialog flag is an INTEGER that defaults to 0 and is read back as a boolean.
        db.execSQL(
            "CREATE TABLE infected_app (package_name TEXT PRIMARY KEY NOT NULL, app_name TEXT NOT NULL, " +
                "virus_name TEXT, show_in_export_dialog INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** All stored infected apps. */
    fun q(): List<InfectedApp> =
        readableDatabase.rawQuery("SELECT * FROM infected_app", null).use { cursor ->
            val apps = ArrayList<InfectedApp>(cursor.count)
            // The query has no ORDER BY, so the row order is whatever SQLite returns.
            while (cursor.moveToNext()) {
                // Columns are found by name, so a missing column throws instead of reading the
                // wrong field; only a nonzero flag reads as true.
                apps.add(
                    InfectedApp(
                        cursor.getString(cursor.getColumnIndexOrThrow("package_name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("app_name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("virus_name")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("show_in_export_dialog")) != 0
                    )
                )
            }
            apps
        }

    companion object {
        @Volatile
        private var instance: qr3? = null

        @JvmStatic
        fun e(): qr3 = instance ?: synchronized(this) {
            // Double-checked locking: the volatile field is read again inside the lock, so racing
            // callers build only one helper, always on the application context.
            instance ?: qr3(BaseApplication.getAppContext()).also { instance = it }
        }
    }
}
