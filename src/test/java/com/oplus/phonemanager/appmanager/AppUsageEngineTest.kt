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

@RunWith(RobolectricTestRunner::class)
class AppUsageEngineTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun screenTimeIsSyncedIntoTheDatabaseAndRankedByDayAndWeek() {
        val now = System.currentTimeMillis()
        // Up to six minutes of today, split 3:2:1 between three apps.
        val unit = minOf(6 * 60_000L, now - ad7.n()) / 6
        listOf("com.example.maps" to 10001, "com.example.chat" to 10002, "com.example.news" to 10003, "com.example.game" to 10004)
            .forEach { (pkg, uid) -> UsageSeed.installApp(pkg, uid) }
        var t = now - 6 * unit
        UsageSeed.use("com.example.maps", t, t + 3 * unit).also { t += 3 * unit }
        UsageSeed.use("com.example.chat", t, t + 2 * unit).also { t += 2 * unit }
        UsageSeed.use("com.example.news", t, t + unit)
        val yesterdayNoon = ad7.q() + 12 * 3_600_000L
        UsageSeed.use("com.example.game", yesterdayNoon, yesterdayNoon + 600_000L)

        val stats = runBlocking {
            withContext(Dispatchers.IO) {
                assertTrue(tj5.a(context).c().a())
                ServiceLocator.instance.get(dd3::class.java).e()
            }
        }

        assertEquals(listOf("com.example.maps", "com.example.chat", "com.example.news"), stats.g()[0].take(3))
        assertEquals(listOf(3f * unit, 2f * unit, unit.toFloat()), stats.h()[0].take(3))
        assertEquals(6 * unit, stats.n()[0])
        if (yesterdayNoon >= ad7.p()) {
            assertEquals("com.example.game", stats.g()[1][0])
            assertEquals(6 * unit + 600_000L, stats.n()[1])
        } else {
            assertEquals(6 * unit, stats.n()[1])
            assertEquals(600_000L, stats.k())
        }
        val rows = UsageDatabase.getDatabase(context).openHelper.readableDatabase
            .query("SELECT COUNT(DISTINCT package_name) FROM app_usage").use { it.moveToFirst(); it.getInt(0) }
        assertEquals(4, rows)
    }
}
