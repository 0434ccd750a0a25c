/*
 * Persists one timestamp in private SharedPreferences; reads give 0 until the first write.
 */
package com.coloros.phonemanager.library_virus.sdk_brarilia.util

import android.content.Context

/** Keeps the time of the last definitions update of the mavapi engine. */
object ScanTimeStore {
    private const val PREFS = "brarilia_scan_time"
    private const val KEY_LAST_UPDATE = "last_update_time"

    @JvmStatic
    fun getLastUpdateTime(context: Context): Long =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_LAST_UPDATE, 0L)

    @JvmStatic
    fun setLastUpdateTime(context: Context, time: Long) {
        // apply writes to disk asynchronously, but a read in the same process already sees the new
        // value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_UPDATE, time).apply()
    }
}
