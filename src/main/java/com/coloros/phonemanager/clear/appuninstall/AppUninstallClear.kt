/*
 * Builds the list of user-installed apps for the uninstall screen. One pass over the past year's
 * usage events counts each package's resumes and keeps its latest one. Then each non-system app
 * other than this one gets its label, its storage size and those figures. The single instance
 * keeps the last result in a volatile field, so any thread sees the last completed load.
 */
package com.coloros.phonemanager.clear.appuninstall

import android.app.usage.StorageStatsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Process
import android.os.storage.StorageManager
import com.coloros.phonemanager.clear.appuninstall.model.AppInfo
import com.coloros.phonemanager.clear.appuninstall.model.BatchAppInfoHolder
import java.io.File

/** Finds the apps the user may uninstall, with their use over the last year and their size. */
class AppUninstallClear private constructor() {

    @Volatile
    private var batchAppInfo: BatchAppInfoHolder? = null

    /** The apps of the last load; null before the first. */
    fun getBatchAppInfo(): BatchAppInfoHolder? = batchAppInfo

    /** Loads every installed app that is not a system app or this one. */
    fun loadBatchAppInfo(context: Context): BatchAppInfoHolder {
        val now = System.currentTimeMillis()
        val launches = HashMap<String, Int>()
        val lastUse = HashMap<String, Long>()
        val usage = context.getSystemService(UsageStatsManager::class.java)
        val events = usage.queryEvents(now - YEAR, now)
        // One Event object is refilled at each step rather than allocated per event.
        val event = UsageEvents.Event()
        // A null event list is accepted by this loop and leaves every app with 0 launches and a
        // last use of 0.
        while (events != null && events.getNextEvent(event)) {
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                launches[event.packageName] = (launches[event.packageName] ?: 0) + 1
                // Resumes at times 100 and 250 give 2 launches and a last use of 250.
                lastUse[event.packageName] = maxOf(lastUse[event.packageName] ?: 0L, event.timeStamp)
            }
        }
        val pm = context.packageManager
        // System apps are dropped by FLAG_SYSTEM, and updated system apps still carry that flag,
        // so they stay out too.
        val apps = pm.getInstalledApplications(0)
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != context.packageName }
            .map {
                AppInfo(it.packageName, pm.getApplicationLabel(it).toString(), sizeOf(context, it),
                    lastUse[it.packageName] ?: 0L, launches[it.packageName] ?: 0)
            }
        return BatchAppInfoHolder(apps).also { batchAppInfo = it }
    }

    /** The app's code, data and cache, or its package file where the storage stats do not know it. */
    private fun sizeOf(context: Context, app: ApplicationInfo): Long = try {
        // Only the default volume and the current user are counted.
        val stats = context.getSystemService(StorageStatsManager::class.java)
            .queryStatsForPackage(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle())
        stats.appBytes + stats.dataBytes + stats.cacheBytes
    } catch (e: Exception) {
        // When the stats fail, only the package file counts, so data and cache are left out; a
        // null path gives 0.
        app.sourceDir?.let { File(it).length() } ?: 0L
    }

    companion object {
        /**
         * 365 days in milliseconds, which is 31,536,000,000.
         */
        private const val YEAR = 365L * 24 * 60 * 60 * 1000
        private val instance = AppUninstallClear()

        @JvmStatic
        fun getInstance() = instance
    }
}
