/*
 * Decides whether the current hour lies in the notification window, whose start and end hours come
 * from mm6.b with defaults of 8 and 22.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.coloros.phonemanager.common.BaseApplication
import java.util.Calendar

/**
 * Notification time window: usage warnings go out only between the start and end hours kept in
 * the preferences (8 to 22 unless set).
 */
object zc7 {
    const val KEY_START_HOUR = "notification_window_start_hour"
    const val KEY_END_HOUR = "notification_window_end_hour"

    @JvmStatic
    fun j(): Boolean {
        val context = BaseApplication.getAppContext()
        val start = mm6.b(context, KEY_START_HOUR, 8) ?: 8
        val end = mm6.b(context, KEY_END_HOUR, 22) ?: 22
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The end hour is exclusive: with 8 and 22, 21:59 is inside and 22:00 is not. A start
        // later than the end gives an empty window.
        return hour in start until end
    }
}
