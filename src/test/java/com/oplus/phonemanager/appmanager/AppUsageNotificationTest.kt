package com.oplus.phonemanager.appmanager

import android.app.NotificationManager
import android.os.Looper
import com.avast.android.sdk.antivirus.partner.obfuscated.ad7
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.avast.android.sdk.antivirus.partner.obfuscated.zc7
import com.oplus.phonemanager.appmanager.appusage.core.AppUsageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNetworkStatsManager::class, ShadowNetworkStats::class])
class AppUsageNotificationTest {
    private val context = RuntimeEnvironment.getApplication()
    private val notificationManager = context.getSystemService(NotificationManager::class.java)!!

    @Before
    fun setUp() {
        resetUsageEngine()
        ShadowNetworkStatsManager.publish()
        // Warnings may go out at any hour of this run.
        mm6.d(context, zc7.KEY_START_HOUR, 0)
        mm6.d(context, zc7.KEY_END_HOUR, 24)
        UsageSeed.installApp("com.example.maps", 10001)
        UsageSeed.installApp("com.example.chat", 10002)
    }

    /** Runs the periodic check as its job would, and waits for its notifications or its end. */
    private fun runCheck(until: () -> Boolean) {
        AppUsageManager.getInstance().checkIfNeedSyncData(context, isForNotification = true)
        val end = System.currentTimeMillis() + 9_000L
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun snapshotTime() = (if (ad7.r()) ad7.q() else ad7.n()) + 3_600_000L + 60_000L

    @Test
    fun anAppOverTheBatteryThresholdPostsAWarningThatOpensTheBatteryCard() {
        // 2400 of 4000 mAh: 60 %, over the 50 % threshold.
        seedBatteryRows(BatteryRow("com.example.maps", 2400.0, snapshotTime(), 40), BatteryRow("com.example.chat", 100.0, snapshotTime(), 40))

        runCheck { notificationManager.activeNotifications.isNotEmpty() }

        val posted = shadowOf(notificationManager).allNotifications
        assertEquals(1, posted.size)
        assertTrue(shadowOf(posted[0]).contentTitle.toString().contains("50%"))
        val tap = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals("oplus.intent.action.APP_MANAGER_ACTIVITY", tap.action)
        assertEquals(context.packageName, tap.`package`)
        assertEquals("battery_usage_notification", tap.getStringExtra("key_enter_app_manager_from"))
        assertEquals(AppManagerActivity::class.java.name, tap.resolveActivity(context.packageManager).className)
    }

    @Test
    fun noWarningWhenNoAppPassesAThreshold() {
        seedBatteryRows(BatteryRow("com.example.maps", 400.0, snapshotTime(), 40))

        runCheck { false }

        assertEquals(0, shadowOf(notificationManager).allNotifications.size)
        assertEquals(-1L, AppUsageNotificationHelper().getBatteryLastNotifyTime(context))
    }
}
