/*
 * A single shared instance passes each event to u85.c under one tag, as the event word followed by
 * tag#id.
 */
package com.oplus.phonemanager.common.notification

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.u85

/**
 * Notification statistics: counts each notification triggered and sent (written to the log).
 */
class NotificationStatisticsExp private constructor() {

    fun onNotificationTrigger(context: Context, tag: String, id: String) {
        // The tag "clean" with id "7" gives "trigger clean#7".
        u85.c(TAG, "trigger $tag#$id")
    }

    fun onNotificationSend(context: Context, tag: String, id: String) {
        // Uses the same format with "send", so the trigger and send lines of one notification end
        // in the same tag#id.
        u85.c(TAG, "send $tag#$id")
    }

    companion object {
        private const val TAG = "NotificationStatistics"
        private val instance = NotificationStatisticsExp()

        @JvmStatic
        fun getInstance(): NotificationStatisticsExp = instance
    }
}
