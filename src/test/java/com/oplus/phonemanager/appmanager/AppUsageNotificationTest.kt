/*
 * Robolectric tests that run the app's periodic check job by hand and inspect the notifications it
 * posts. setUp resets the engine, registers the netstats service and clears the buckets. It also
 * stores start and end hours 0 and 24 through mm6.d and installs two apps. Each test seeds battery
 * rows or network buckets and then calls runCheck. runCheck checks that the job is pending and
 * periodic, starts it, and idles the main looper until a condition holds or time runs out. The
 * assertions cover the warning titles, where the tap intent leads, the one-a-day battery rule and
 * the queued daily traffic warning.
 */
package com.oplus.phonemanager.appmanager

import android.app.NotificationManager
import android.app.job.JobScheduler
import org.robolectric.Robolectric
import android.os.Looper
import com.avast.android.sdk.antivirus.partner.obfuscated.ad7
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.avast.android.sdk.antivirus.partner.obfuscated.zc7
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
        ShadowNetworkStatsManager.seeded.clear()
        // Warnings may go out at any hour of this run.
        mm6.d(context, zc7.KEY_START_HOUR, 0)
        mm6.d(context, zc7.KEY_END_HOUR, 24)
        // Both apps must be installed so that uids 10001 and 10002 in the buckets, and the package
        // names in battery rows, belong to known apps.
        UsageSeed.installApp("com.example.maps", 10001)
        UsageSeed.installApp("com.example.chat", 10002)
    }

    /**
     * Runs the periodic check the app scheduled, as the system would, and waits for its notifications
     * (at most [seconds]; a check that should post none is given the 9 s its delayed work takes).
     */
    private fun runCheck(seconds: Long = 30, until: () -> Boolean) {
        // The !! fails the test if no job with JOB_ID is pending, so setUp's state must already
        // have scheduled it.
        val job = shadowOf(context.getSystemService(JobScheduler::class.java)).getPendingJob(AppUsageCheckJobService.JOB_ID)!!
        assertEquals(AppUsageCheckJobService::class.java.name, job.service.className)
        assertTrue(job.isPeriodic)
        // onStartJob gets null parameters on a service built and created by Robolectric.
        Robolectric.buildService(AppUsageCheckJobService::class.java).create().get().onStartJob(null)
        val end = System.currentTimeMillis() + seconds * 1000
        // Idles the main looper every 50 ms so work posted there runs, and stops as soon as
        // until() is true. When until is { false } the loop waits the full time.
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * One hour and one minute past ad7.q() when ad7.r() is true, else past ad7.n(); the same rule
     * as in the engine tests.
     */
    private fun snapshotTime() = (if (ad7.r()) ad7.q() else ad7.n()) + 3_600_000L + 60_000L

    @Test
    fun anAppOverTheBatteryThresholdPostsAWarningThatOpensTheBatteryCard() {
        // 2400 of 4000 mAh: 60 %, over the 50 % threshold.
        seedBatteryRows(BatteryRow("com.example.maps", 2400.0, snapshotTime(), 40), BatteryRow("com.example.chat", 100.0, snapshotTime(), 40))

        runCheck { notificationManager.activeNotifications.isNotEmpty() }

        val posted = shadowOf(notificationManager).allNotifications
        assertEquals(1, posted.size)
        // Only checks that the title contains "50%", the threshold it names.
        assertTrue(shadowOf(posted[0]).contentTitle.toString().contains("50%"))
        // savedIntent is the intent the PendingIntent fires on tap, and it must resolve to
        // AppManagerActivity in this package.
        val tap = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals("oplus.intent.action.APP_MANAGER_ACTIVITY", tap.action)
        assertEquals(context.packageName, tap.`package`)
        assertEquals("battery_usage_notification", tap.getStringExtra("key_enter_app_manager_from"))
        assertEquals(AppManagerActivity::class.java.name, tap.resolveActivity(context.packageManager).className)

        // One battery warning a day: the next check the same day posts none.
        notificationManager.cancelAll()
        // cancelAll empties the active list, so an empty list after 9 s means the second check
        // posted nothing.
        runCheck(9) { notificationManager.activeNotifications.isNotEmpty() }
        assertEquals(0, notificationManager.activeNotifications.size)
    }

    @Test
    fun anAppOverOneGigabyteOfDataPostsTheTrafficWarning() {
        // One mobile bucket of 2 GiB (2 * 1024^3 bytes) for uid 10002, which is more than the 1GB
        // mark.
        val inToday = (if (ad7.r()) ad7.q() else ad7.n()) + 60_000L
        ShadowNetworkStatsManager.seeded.clear()
        ShadowNetworkStatsManager.seeded += ShadowNetworkStatsManager.Seeded(
            android.net.ConnectivityManager.TYPE_MOBILE, 10002, inToday, 2L * 1024 * 1024 * 1024, 0
        )
        // The battery provider is there, with no app over its threshold.
        seedBatteryRows()

        runCheck { notificationManager.activeNotifications.any { shadowOf(it.notification).contentTitle.contains("data") } }

        val titles = shadowOf(notificationManager).allNotifications.map { shadowOf(it).contentTitle.toString() }
        assertTrue(titles.toString(), titles.contains("An app has used more than 1GB of data today"))
        // The provider is seeded without rows, so no battery title may appear.
        assertTrue(titles.none { it.contains("battery") })
    }

    @Test
    fun noWarningWhenNoAppPassesAThreshold() {
        // 400 of 4000 mAh is 10 %, under the 50 % threshold.
        seedBatteryRows(BatteryRow("com.example.maps", 400.0, snapshotTime(), 40))

        runCheck(9) { false }

        assertEquals(0, shadowOf(notificationManager).allNotifications.size)
        // The stored battery notify time stays -1 when no battery warning went out.
        assertEquals(-1L, AppUsageNotificationHelper().getBatteryLastNotifyTime(context))
    }

    @Test
    fun aDayOverFiveGigabytesQueuesTheDailyWarningBehindTheSingleAppOne() {
        val inToday = (if (ad7.r()) ad7.q() else ad7.n()) + 60_000L
        ShadowNetworkStatsManager.seeded.clear()
        // 6 GiB on Wi-Fi for uid 10001 passes both the 1GB single-app mark and the 5GB daily mark.
        ShadowNetworkStatsManager.seeded += ShadowNetworkStatsManager.Seeded(
            android.net.ConnectivityManager.TYPE_WIFI, 10001, inToday, 6L * 1024 * 1024 * 1024, 0
        )
        seedBatteryRows()

        runCheck { notificationManager.activeNotifications.isNotEmpty() }
        // A short real wait and a further idle let any follow-up work run, so the single title
        // seen proves the second warning is held back.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("An app has used more than 1GB of data today"),
            shadowOf(notificationManager).allNotifications.map { shadowOf(it).contentTitle.toString() })

        // The daily warning waits in the queue while the first one shows.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))

        // After the main looper's clock is moved 61 s ahead, both titles have been posted.
        val titles = shadowOf(notificationManager).allNotifications.map { shadowOf(it).contentTitle.toString() }
        assertEquals(2, titles.size)
        assertTrue(titles.toString(), titles.contains("\uD83D\uDCA1 Today's data use has passed 5GB"))
    }
}
