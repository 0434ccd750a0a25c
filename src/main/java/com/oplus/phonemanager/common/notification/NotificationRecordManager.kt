/*
 * A single instance writes tag-keyed id and time entries to one private preferences file.
 */
package com.oplus.phonemanager.common.notification

import android.content.Context

/**
 * Keeps, per notification tag, the id and time of the last one sent.
 */
class NotificationRecordManager private constructor() {

    /**
     * Each call overwrites the tag's previous id and time; when the notification was not shown,
     * the time is stored as 0 instead of now.
     */
    fun updateNotificationRecord(context: Context, tag: String, id: String, shown: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("${tag}_id", id)
            .putLong("${tag}_time", if (shown) System.currentTimeMillis() else 0L)
            .apply()
    }

    companion object {
        private const val PREFS = "notification_record"
        private val instance = NotificationRecordManager()

        @JvmStatic
        fun getInstance(): NotificationRecordManager = instance
    }
}
