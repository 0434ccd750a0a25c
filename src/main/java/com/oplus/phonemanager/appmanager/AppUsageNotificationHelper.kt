/*
 * Raises app usage notifications for battery drain, single-app traffic, whole-day traffic and a
 * weekly summary, and cancels each one once it is more than a day old. One instance holds a
 * current NotificationType that decides the tag from u(), the category, the priority, which config
 * is loaded into pages and which last-sent time gets stamped. switchNotificationType changes that
 * state, and so does each threshold or count getter, because each one goes through it. The show
 * methods check the notification switch and configured counts, build a result, then call
 * sendNotification, which records statistics, shows the notification and stores the send time. Day
 * traffic warnings may instead be queued and later sent through m and r.
 */
package com.oplus.phonemanager.appmanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.avast.android.sdk.antivirus.partner.obfuscated.cu1
import com.avast.android.sdk.antivirus.partner.obfuscated.iy
import com.avast.android.sdk.antivirus.partner.obfuscated.jd3
import com.avast.android.sdk.antivirus.partner.obfuscated.kr
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.avast.android.sdk.antivirus.partner.obfuscated.n01
import com.avast.android.sdk.antivirus.partner.obfuscated.pp6
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.avast.android.sdk.antivirus.partner.obfuscated.um
import com.coloros.phonemanager.R
import com.oplus.phonemanager.common.notification.NotificationRecordManager
import com.oplus.phonemanager.common.notification.NotificationStatisticsExp
import com.oplus.phonemanager.common.notification.NotificationUtils
import com.oplus.phonemanager.common.notification.enqueueNotification
import com.oplus.phonemanager.common.notification.getNotificationConfig

class AppUsageNotificationHelper : jd3 {

    /**
     * Null until the first switch; until then u(), g() and v() fall to their else branches.
     */
    private var notificationType: NotificationType? = null
    /**
     * Counts notifications raised by this instance; showDayNetEarlyWarning queues instead of
     * sending when this is non-zero and D(context) is false.
     */
    private var notificationCount = 0
    private var hasShownNotification = false
    /**
     * Loaded while notificationType is still null, so it holds the config for u()'s else value
     * until switchNotificationType replaces it.
     */
    private var pages: pp6? = getNotificationConfig(u())

    /**
     * Reading any of these getters has a side effect: it switches the current type and may reload
     * pages, so later sends use that type's tag and time key.
     */
    val batteryPercent: Int
        get() = switchNotificationType(NotificationType.TYPE_BATTERY).K("percent", 50)

    /**
     * Default is 1024 × 1024 × 1024 = 1,073,741,824 bytes.
     */
    val netThreshold: Long
        get() = switchNotificationType(NotificationType.TYPE_TRAFFIC_SINGLE_APP).K("size", (1024L * 1024 * 1024))

    /**
     * Default is 5 × 1024 × 1024 × 1024 = 5,368,709,120 bytes.
     */
    val dayTrafficSizeThreshold: Long
        get() = switchNotificationType(NotificationType.TYPE_TRAFFIC_DAY).K("size", (5L * 1024 * 1024 * 1024))

    /**
     * Falls back to 1 when no config is loaded; the show methods return early when the value is
     * below 1, so a configured 0 turns that kind of warning off.
     */
    private val singleAppTrafficCount: Int
        get() = switchNotificationType(NotificationType.TYPE_TRAFFIC_SINGLE_APP).q()?.b() ?: 1

    private val dayTrafficCount: Int
        get() = switchNotificationType(NotificationType.TYPE_TRAFFIC_DAY).q()?.b() ?: 1

    private val batteryCount: Int
        get() = switchNotificationType(NotificationType.TYPE_BATTERY).q()?.b() ?: 1

    /**
     * Reloads config only when the type actually changes, so repeated switches to the same type
     * keep the current pages; returns this so a getter can chain on it.
     */
    fun switchNotificationType(type: NotificationType): AppUsageNotificationHelper {
        if (type != notificationType) {
            this.notificationType = type
            z(getNotificationConfig(u()))
        }
        return this
    }

    // Creates an empty notification result
    override fun a(context: Context): iy {
        return iy()
    }

    // Nothing to do here for app usage notifications
    override fun b(context: Context) {
    }

    override fun q(): pp6? {
        return pages
    }

    override fun z(config: pp6?) {
        pages = config
    }

    // Sends a queued day traffic notification
    override fun m(context: Context, extras: Bundle) {
        u85.c(TAG, "onNotificationDequeueToSend,notification type = $notificationType")
        // r gives null when the stored size is missing or not positive, and then nothing is sent.
        r(context, extras)?.let {
            val intentConfig = n01(
                "oplus.intent.action.APP_MANAGER_ACTIVITY",
                "self"
            )
            // Switched after r so that sendNotification stamps the day traffic time and u() gives
            // the day traffic tag.
            switchNotificationType(NotificationType.TYPE_TRAFFIC_DAY)
            // addTags is false because showDayNetEarlyWarning already reported the trigger before
            // queueing.
            sendNotification(context, it, intentConfig, "net_usage_notification", false)
            super.m(context, extras)
        }
    }

    // Rebuilds the day traffic result from the notification extras
    override fun r(context: Context, extras: Bundle): cu1? {
        val size = extras.getLong("size", 0L)
        u85.c(TAG, "extractResultFromNotificationExtras size=$size")
        // getLong returns 0 when the key is absent, so a missing size and a zero size both give
        // null.
        if (size <= 0L) return null
        val result = cu1(extras)
        fillDayAllTrafficResult(context, result, size)
        result.u(false)
        return result
    }

    fun setBatteryLastNotifyTime(context: Context, time: Long) {
        mm6.d(context, "battery_early_warning_notification_last_time", time)
    }

    fun getBatteryLastNotifyTime(context: Context): Long {
        // Returns -1 when no time was stored yet; clearExpiredNotifications treats -1 as never
        // sent.
        return (mm6.b(context, "battery_early_warning_notification_last_time", (-1).toLong()) as Number).toLong()
    }

    fun getNetLastNotifyTime(context: Context): Long {
        return (mm6.b(context, "net_early_warning_notification_last_time", (-1).toLong()) as Number).toLong()
    }

    fun setNetLastNotifyTime(context: Context, time: Long) {
        mm6.d(context, "net_early_warning_notification_last_time", time)
    }

    fun getDayNetLastNotifyTime(context: Context): Long {
        return (mm6.b(context, "day_net_early_warning_notification_last_time", (-1).toLong()) as Number).toLong()
    }

    fun setDayNetLastNotifyTime(context: Context, time: Long) {
        mm6.d(context, "day_net_early_warning_notification_last_time", time)
    }

    fun getWeeklyLastNotifyTime(context: Context): Long {
        return (mm6.b(context, "weekly_notification_last_time", (-1).toLong()) as Number).toLong()
    }

    fun setWeeklyLastNotifyTime(context: Context, time: Long) {
        mm6.d(context, "weekly_notification_last_time", time)
    }

    /**
     * Callers must switch to the wanted type first: the tag from u() and the time key chosen below
     * both follow notificationType.
     */
    private fun sendNotification(context: Context, result: iy, jumpIntentConfig: n01, enterFrom: String, addTags: Boolean = true) {
        if (addTags) {
            NotificationStatisticsExp.getInstance().onNotificationTrigger(context, u(), result.b())
        }
        val pendingIntent = Intent().apply {
            action = jumpIntentConfig.a()
            setPackage(jumpIntentConfig.b())
            // NEW_TASK lets the activity start from a non-activity context; CLEAR_TASK with it
            // drops any existing task before the activity opens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("enter_from", "notification")
            putExtra("key_enter_app_manager_from", enterFrom)
        }
        // The record and statistics are updated under the current tag before the notification is
        // shown.
        NotificationRecordManager.getInstance().updateNotificationRecord(context, u(), result.b(), true)
        NotificationStatisticsExp.getInstance().onNotificationSend(context, u(), result.b())
        NotificationUtils.showNotification(context, pendingIntent, this, result)
        val currentTime = System.currentTimeMillis()
        // With a null type no time is stored and only a warning is logged.
        when (notificationType) {
            NotificationType.TYPE_BATTERY -> setBatteryLastNotifyTime(context, currentTime)
            NotificationType.TYPE_TRAFFIC_SINGLE_APP -> setNetLastNotifyTime(context, currentTime)
            NotificationType.TYPE_TRAFFIC_DAY -> setDayNetLastNotifyTime(context, currentTime)
            NotificationType.TYPE_TRAFFIC_WEEKLY -> setWeeklyLastNotifyTime(context, currentTime)
            else -> u85.p(TAG, "match notification type fail,notificationType: $notificationType")
        }
    }

    /**
     * Used both for fresh warnings and to rebuild queued ones in r, so both paths show the same
     * text. The tag passed to p matches u() for TYPE_TRAFFIC_DAY and the tag
     * clearExpiredNotifications cancels.
     */
    private fun fillDayAllTrafficResult(context: Context, notificationResult: iy, dayTrafficSize: Long) {
        val sizeStr = context.resources.getString(R.string.app_usage_all_net_exceed, um.a(kr.b(dayTrafficSize)))
        notificationResult.t(NotificationUtils.formatWithEmoji(sizeStr, context, APP_USAGE_NOTIFICATION_SUGGESTION_EMOJI))
        notificationResult.s(context.resources.getString(R.string.app_usage_check_net_usage_now))
        notificationResult.r(dayTrafficSize)
        notificationResult.p("day_all_traffic_usage")
    }

    fun showBatteryEarlyWarning(context: Context, batteryThreshold: Int) {
        u85.c(TAG, "show battery early warning notification")
        if (!NotificationUtils.isNotificationEnabled(context)) return
        // Reading batteryCount switches the type to TYPE_BATTERY, which the send below depends on.
        if (batteryCount < 1) return
        val intentConfig = i(context) ?: return
        iy().apply {
            t(context.resources.getString(R.string.app_manager_single_app_battery_exceed, batteryThreshold))
            s(context.getString(R.string.app_manager_click_to_details))
        }.also {
            sendNotification(context, it, intentConfig, "battery_usage_notification")
            // Each battery warning raises the count, while the net and weekly paths raise it only
            // for the first notification.
            notificationCount++
            hasShownNotification = true
        }
    }

    fun showNetEarlyWarning(context: Context, netThreshold: Double) {
        u85.c(TAG, "show net early warning notification")
        if (!NotificationUtils.isNotificationEnabled(context)) return
        // Reading singleAppTrafficCount switches the type to TYPE_TRAFFIC_SINGLE_APP before the
        // send.
        if (singleAppTrafficCount < 1) return
        val intentConfig = i(context) ?: return
        iy().apply {
            t(context.resources.getString(R.string.app_manager_single_app_net_exceed, um.a(netThreshold)))
            s(context.getString(R.string.app_manager_click_to_details))
        }.also {
            sendNotification(context, it, intentConfig, "net_usage_notification")
            // Only the first notification from this instance raises the count.
            if (!hasShownNotification) {
                notificationCount++
                hasShownNotification = true
            }
        }
    }

    fun showDayNetEarlyWarning(context: Context, netThreshold: Long) {
        u85.c(TAG, "show day net early warning notification")
        if (!NotificationUtils.isNotificationEnabled(context)) return
        // Also switches the type to TYPE_TRAFFIC_DAY before anything is built.
        if (dayTrafficCount < 1) return
        if (!x(context)) {
            u85.p(TAG, "[showDayNetEarlyWarningNotification] can not send notification")
            return
        }
        iy().also {
            fillDayAllTrafficResult(context, it, netThreshold)
            // The size is stored in the extras so r can rebuild the same text when the queued
            // entry is sent.
            it.q(Bundle().apply { putLong("size", netThreshold) })
            // Example: after one battery warning notificationCount is 1, so if D(context) is false
            // the result is queued with 1 and 3 and the trigger is reported now. With a count of 0
            // it is sent straight away.
            if (!D(context) && notificationCount != 0) {
                NotificationStatisticsExp.getInstance().onNotificationTrigger(context, u(), it.b())
                enqueueNotification(context, this, it, notificationCount, 3)
            } else {
                // This return leaves showDayNetEarlyWarning itself, since also is inline.
                val intentConfig = i(context) ?: return
                sendNotification(context, it, intentConfig, "net_usage_notification")
            }
        }
    }

    fun showWeeklyNotification(context: Context, titleText: String) {
        u85.c(TAG, "show net weekly early warning notification")
        if (!NotificationUtils.isNotificationEnabled(context)) return
        val jumpIntentConfig = n01(
            "oplus.intent.action.APP_MANAGER_ACTIVITY",
            "self"
        )
        // No type switch happens here, so the tag, record and time key come from whichever type
        // was selected last.
        sendNotification(context, iy().apply {
            t(titleText)
        }, jumpIntentConfig, "weekly_notification")
        if (!hasShownNotification) {
            notificationCount++
            hasShownNotification = true
        }
    }

    fun clearExpiredNotifications(context: Context) {
        val singleAppTime = getNetLastNotifyTime(context)
        val dayAllTime = getDayNetLastNotifyTime(context)
        val batteryTime = getBatteryLastNotifyTime(context)
        val weeklyTime = getWeeklyLastNotifyTime(context)
        val currentTime = System.currentTimeMillis()
        // Each check cancels a notification only when its time was stored and more than 86,400,000
        // ms (24 hours) have passed. For example, a send at 1,000 is cancelled at 86,401,001 but
        // not at 86,401,000.
        if (singleAppTime != (-1).toLong() &&
            currentTime - singleAppTime > 86400000L
        ) {
            NotificationUtils.cancelNotification(
                context,
                NotificationUtils.getNotificationId("day_single_traffic_usage")
            )
        }
        if (dayAllTime != (-1).toLong() &&
            currentTime - dayAllTime > 86400000L
        ) {
            NotificationUtils.cancelNotification(
                context,
                NotificationUtils.getNotificationId("day_all_traffic_usage")
            )
        }
        if (batteryTime != (-1).toLong() &&
            currentTime - batteryTime > 86400000L
        ) {
            NotificationUtils.cancelNotification(
                context,
                NotificationUtils.getNotificationId("day_single_battery_usage")
            )
        }
        if (weeklyTime != (-1).toLong() &&
            currentTime - weeklyTime > 86400000L
        ) {
            NotificationUtils.cancelNotification(
                context,
                NotificationUtils.getNotificationId("traffic_weekly")
            )
        }
    }

    // Notification tag of the current type
    override fun u(): String {
        // These are the same tag strings that clearExpiredNotifications passes to
        // getNotificationId.
        return when (notificationType) {
            NotificationType.TYPE_TRAFFIC_DAY -> "day_all_traffic_usage"
            NotificationType.TYPE_TRAFFIC_WEEKLY -> "traffic_weekly"
            NotificationType.TYPE_TRAFFIC_SINGLE_APP -> "day_single_traffic_usage"
            NotificationType.TYPE_BATTERY -> "day_single_battery_usage"
            else -> ""
        }
    }

    // Notification category of the current type
    override fun g(): String {
        return when (notificationType) {
            NotificationType.TYPE_BATTERY,
            NotificationType.TYPE_TRAFFIC_SINGLE_APP -> "safety"

            NotificationType.TYPE_TRAFFIC_DAY,
            NotificationType.TYPE_TRAFFIC_WEEKLY -> "monitor"

            else -> ""
        }
    }

    // Priority level of the current type
    override fun v(): Int {
        // Day traffic gets the highest value and an unset type gets -1.
        return when (notificationType) {
            NotificationType.TYPE_TRAFFIC_DAY -> 2
            NotificationType.TYPE_TRAFFIC_WEEKLY -> 1
            NotificationType.TYPE_TRAFFIC_SINGLE_APP -> 0
            NotificationType.TYPE_BATTERY -> 0
            else -> -1
        }
    }

    /**
     * Each constant maps to its own tag, category, priority and last-sent time key.
     */
    enum class NotificationType {
        TYPE_BATTERY,
        TYPE_TRAFFIC_SINGLE_APP,
        TYPE_TRAFFIC_DAY,
        TYPE_TRAFFIC_WEEKLY
    }

    companion object {
        private const val TAG = "AppUsageNotificationHelper"

        /**
         * Passed to formatWithEmoji for the day traffic title.
         */
        private const val APP_USAGE_NOTIFICATION_SUGGESTION_EMOJI = "💡"

    }
}
