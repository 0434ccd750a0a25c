/*
 * Robolectric tests that seed installed apps, foreground intervals, network buckets and
 * battery-provider rows into the host, then check what the engine ranks and stores. Each test
 * first runs a call on the tj5 instance for the context and asserts that it returns true. It then
 * reads a result object from the dd3 instance held by ServiceLocator. Both calls run on
 * Dispatchers.IO inside runBlocking, so the test thread waits for them. Some tests also query the
 * usage database directly to check the rows written. setUp drops the engine's singletons so no
 * test sees an earlier test's database.
 */
package com.oplus.phonemanager.appmanager

import com.avast.android.sdk.antivirus.partner.obfuscated.ServiceLocator
import com.avast.android.sdk.antivirus.partner.obfuscated.ad7
import com.avast.android.sdk.antivirus.partner.obfuscated.dd3
import com.avast.android.sdk.antivirus.partner.obfuscated.tj5
import com.oplus.phonemanager.appmanager.database.impl.UsageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.net.ConnectivityManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNetworkStatsManager::class, ShadowNetworkStats::class])
class AppUsageEngineTest {
    private val context = RuntimeEnvironment.getApplication()

    @org.junit.Before
    fun setUp() {
        resetUsageEngine()
    }

    @Test
    fun screenTimeIsSyncedIntoTheDatabaseAndRankedByDayAndWeek() {
        val now = System.currentTimeMillis()
        // Up to six minutes of today, split 3:2:1 between three apps.
        val unit = minOf(6 * 60_000L, now - ad7.n()) / 6
        // Four apps are installed, but only three get time near now; the row count at the end
        // expects all four packages.
        listOf("com.example.maps" to 10001, "com.example.chat" to 10002, "com.example.news" to 10003, "com.example.game" to 10004)
            .forEach { (pkg, uid) -> UsageSeed.installApp(pkg, uid) }
        // t walks forward from now - 6 * unit, so the three intervals lie back to back and end
        // exactly at now. With unit = 40000 ms, maps runs from 240000 to 120000 ms before now,
        // chat to 40000 ms before now, and news up to now.
        var t = now - 6 * unit
        UsageSeed.use("com.example.maps", t, t + 3 * unit).also { t += 3 * unit }
        UsageSeed.use("com.example.chat", t, t + 2 * unit).also { t += 2 * unit }
        UsageSeed.use("com.example.news", t, t + unit)
        // game gets a 600000 ms interval starting 12 hours after ad7.q().
        val yesterdayNoon = ad7.q() + 12 * 3_600_000L
        UsageSeed.use("com.example.game", yesterdayNoon, yesterdayNoon + 600_000L)

        val stats = runBlocking {
            withContext(Dispatchers.IO) {
                assertTrue(tj5.a(context).c().a())
                ServiceLocator.instance.get(dd3::class.java).e()
            }
        }

        // Index 0 of g() and h() is compared; the expected order follows the 3:2:1 durations,
        // longest first.
        assertEquals(listOf("com.example.maps", "com.example.chat", "com.example.news"), stats.g()[0].take(3))
        assertEquals(listOf(3f * unit, 2f * unit, unit.toFloat()), stats.h()[0].take(3))
        assertEquals(6 * unit, stats.n()[0])
        // Which totals hold the game's 600000 ms depends on whether yesterdayNoon >= ad7.p(): if
        // so it is added to n()[1] and ranks first in g()[1]; otherwise n()[1] stays 6 * unit and
        // the 600000 appears in k().
        if (yesterdayNoon >= ad7.p()) {
            assertEquals("com.example.game", stats.g()[1][0])
            assertEquals(6 * unit + 600_000L, stats.n()[1])
        } else {
            assertEquals(6 * unit, stats.n()[1])
            assertEquals(600_000L, stats.k())
        }
        // Counting distinct package_name rows shows that the game's interval was written too, not
        // only the three from near now.
        val rows = UsageDatabase.getDatabase(context).openHelper.readableDatabase
            .query("SELECT COUNT(DISTINCT package_name) FROM app_usage").use { it.moveToFirst(); it.getInt(0) }
        assertEquals(4, rows)
    }

    @Test
    fun networkUseIsRankedByUidWithTodayAndMonthTotals() {
        UsageSeed.installApp("com.example.video", 10011)
        UsageSeed.installApp("com.example.mail", 10012)
        // Same rule as the battery tests: one minute past ad7.q() when ad7.r() is true, else one
        // minute past ad7.n().
        val inToday = if (ad7.r()) ad7.q() + 60_000L else ad7.n() + 60_000L
        // seeded is a companion-level list kept across tests, and resetUsageEngine does not touch
        // it, so it is cleared here.
        ShadowNetworkStatsManager.publish()
        ShadowNetworkStatsManager.seeded.clear()
        // Buckets of both network types are summed per uid, with rx and tx added: video gets
        // 3000000 + 1000000 = 4000000, and mail gets 1000000 + 500000 + 500000 = 2000000. The
        // total is 6000000.
        ShadowNetworkStatsManager.seeded += listOf(
            ShadowNetworkStatsManager.Seeded(ConnectivityManager.TYPE_WIFI, 10011, inToday, 3_000_000, 1_000_000),
            ShadowNetworkStatsManager.Seeded(ConnectivityManager.TYPE_MOBILE, 10012, inToday, 1_000_000, 0),
            ShadowNetworkStatsManager.Seeded(ConnectivityManager.TYPE_WIFI, 10012, inToday, 500_000, 500_000),
        )

        val stats = runBlocking {
            withContext(Dispatchers.IO) {
                assertTrue(tj5.a(context).e().a())
                ServiceLocator.instance.get(dd3::class.java).a()
            }
        }

        assertEquals(listOf("com.example.video", "com.example.mail"), stats.g()[0].take(2))
        assertEquals(listOf(4_000_000L, 2_000_000L), stats.h()[0].take(2))
        assertEquals(6_000_000L, stats.m()[0])
        // The month holds it too (unless "today" is still the last day of the previous month).
        assertEquals(if (inToday >= ad7.k()) 6_000_000L else 0L, stats.m()[2])
        val rows = UsageDatabase.getDatabase(context).openHelper.readableDatabase
            .query("SELECT SUM(bytes) FROM net_usage WHERE uid_key = 'all'").use { it.moveToFirst(); it.getLong(0) }
        assertEquals(6_000_000L, rows)
    }

    @Test
    fun batteryRowsFromTheProviderAreRankedByShareOfACharge() {
        UsageSeed.installApp("com.example.maps", 10001)
        UsageSeed.installApp("com.example.chat", 10002)
        // A snapshot an hour into the day (yesterday's, between midnight and four), on a 4000 mAh battery.
        val time = (if (ad7.r()) ad7.q() else ad7.n()) + 3_600_000L + 60_000L
        // On the 4000 mAh battery, maps gets 800 / 4000 = 0.2 and chat gets 400 / 4000 = 0.1, so
        // h() totals 0.3.
        seedBatteryRows(
            BatteryRow("com.example.chat", 400.0, time, 80),
            BatteryRow("com.example.maps", 800.0, time, 80),
        )

        val stats = runBlocking {
            withContext(Dispatchers.IO) {
                assertTrue(tj5.a(context).d().a())
                ServiceLocator.instance.get(dd3::class.java).c()
            }
        }

        assertEquals(listOf("com.example.maps", "com.example.chat"), stats.f().take(2))
        assertEquals(listOf(0.2f, 0.1f), stats.g().take(2))
        assertEquals(0.3f, stats.h(), 0.0001f)
    }

    @Test
    fun batteryUseWithinADayIsTheGrowthOfTheRunningTotal() {
        UsageSeed.installApp("com.example.maps", 10001)
        val time = (if (ad7.r()) ad7.q() else ad7.n()) + 3_600_000L + 60_000L
        // Two rows of one app, 400 then 800 an hour later. The expected 0.2 is 800 / 4000, not the
        // sum of 1200 / 4000 = 0.3.
        seedBatteryRows(
            BatteryRow("com.example.maps", 400.0, time, 80),
            BatteryRow("com.example.maps", 800.0, time + 3_600_000L, 70),
        )

        val stats = runBlocking {
            withContext(Dispatchers.IO) {
                assertTrue(tj5.a(context).d().a())
                ServiceLocator.instance.get(dd3::class.java).c()
            }
        }

        assertEquals(0.2f, stats.h(), 0.0001f)
    }

    @Test
    fun aSecondSyncCountsTheSameUseOnce() {
        UsageSeed.installApp("com.example.maps", 10001)
        val now = System.currentTimeMillis()
        // span is five minutes, or less when now - ad7.n() is smaller.
        val span = minOf(5 * 60_000L, now - ad7.n())
        UsageSeed.use("com.example.maps", now - span, now)

        val stats = runBlocking {
            withContext(Dispatchers.IO) {
                // The same object is called twice and both calls must return true; n()[0] must
                // still equal span once, not 2 * span.
                val screen = tj5.a(context).c()
                assertTrue(screen.a())
                assertTrue(screen.a())
                ServiceLocator.instance.get(dd3::class.java).e()
            }
        }

        assertEquals(span, stats.n()[0])
    }
}
