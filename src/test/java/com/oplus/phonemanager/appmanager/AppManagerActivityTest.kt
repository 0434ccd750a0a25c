/*
 * Builds the app manager screen over seeded usage, network and battery data, then checks its
 * cards, the week tab, the detail screen, the notification entry and the bar chart. setUp resets
 * the usage engine, publishes the network stats shadow, installs two apps and seeds screen time,
 * per-uid Wi-Fi bytes and one battery row. Activities are recorded as they start and torn down in
 * reverse order. Tests open the screen by resolving its action intent, poll with waitFor while
 * idling the main looper, and read the view tree as an ordered flat list of texts.
 */
package com.oplus.phonemanager.appmanager

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageFormatter
import com.avast.android.sdk.antivirus.partner.obfuscated.ad7
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.coloros.phonemanager.Start
import com.oplus.phonemanager.common.widget.BaseUserStatementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNetworkStatsManager::class, ShadowNetworkStats::class], qualifiers = "w411dp-h2400dp")
class AppManagerActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp and read by the week tab test to decide whether the yesterday session counts.
     */
    private var yesterdayNoon = 0L
    // A sixth of today's seeded screen time: a minute, less just after midnight.
    private var unit = 0L

    private fun duration(millis: Long) = UsageFormatter.formatDuration(context, millis)

    @Before
    fun setUp() {
        resetUsageEngine()
        ShadowNetworkStatsManager.publish()
        mm6.d(context, BaseUserStatementActivity.KEY_STATEMENT_ACCEPTED, true)
        UsageSeed.installApp("com.example.maps", 10001)
        UsageSeed.installApp("com.example.chat", 10002)
        val now = System.currentTimeMillis()
        // For example, if now minus ad7.n() is 180,000 ms, unit is 30,000 ms; from six minutes
        // upward it is always 60,000 ms.
        unit = minOf(6 * 60_000L, now - ad7.n()) / 6
        // Chat gets 4 units and maps 2 units ending at now, 6 units in all, which the first card's
        // title must show.
        UsageSeed.use("com.example.chat", now - 6 * unit, now - 2 * unit)
        UsageSeed.use("com.example.maps", now - 2 * unit, now)
        // Ten minutes of maps use from ad7.q() plus twelve hours. Only the week total counts it,
        // and only when yesterdayNoon is at least ad7.p().
        yesterdayNoon = ad7.q() + 12 * 3_600_000L
        UsageSeed.use("com.example.maps", yesterdayNoon, yesterdayNoon + 10 * 60_000L)
        val inToday = (if (ad7.r()) ad7.q() else ad7.n()) + 60_000L
        // seeded is shared across tests, so it is cleared before this test's rows are added.
        ShadowNetworkStatsManager.seeded.clear()
        // The uids match the installApp calls above. 1,000,000 plus 3,000,000 bytes gives the "4.0
        // MB" data title, with chat ranked above maps.
        ShadowNetworkStatsManager.seeded += listOf(
            ShadowNetworkStatsManager.Seeded(ConnectivityManager.TYPE_WIFI, 10001, inToday, 1_000_000, 0),
            ShadowNetworkStatsManager.Seeded(ConnectivityManager.TYPE_WIFI, 10002, inToday, 3_000_000, 0),
        )
        // The row is stamped one hour after the network rows. Its 400 must show as 10.0% on the
        // battery card.
        seedBatteryRows(BatteryRow("com.example.maps", 400.0, inToday + 3_600_000L, 70))
    }

    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @org.junit.After
    fun tearDown() {
        // Reversed, so a screen started from another is torn down before the screen that started
        // it.
        started.asReversed().forEach { it.pause().stop().destroy() }
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        val activity = Robolectric.buildActivity(type, intent).also { started += it }.setup().get()
        return activity
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000L
        // Stops at the condition or after 30 seconds without failing; callers assert afterwards.
        // The final idle runs any work the last pass posted.
        while (System.currentTimeMillis() < end && !condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A card's title: the first text after its name and its update time. */
    private fun titleOf(shown: List<String>, cardName: String): String =
        shown.drop(shown.indexOf(cardName) + 1).first { !it.startsWith("Updated") }

    /**
     * Depth-first in child order, so earlier matches come first.
     */
    private fun withText(view: View, text: String): List<View> = when {
        view is TextView && view.text.toString() == text -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { withText(view.getChildAt(it), text) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = Start.texts(view, mutableListOf())

    private fun screen(): AppManagerActivity {
        // setPackage limits resolution to this app, and the assert checks that the action resolves
        // to AppManagerActivity.
        val intent = Intent("oplus.intent.action.APP_MANAGER_ACTIVITY").setPackage(context.packageName)
        val component = intent.resolveActivity(context.packageManager)
        assertEquals(AppManagerActivity::class.java.name, component.className)
        val activity = start(AppManagerActivity::class.java, intent.setComponent(component))
        // Waits until both the battery card title and the chat row are drawn.
        waitFor { texts(activity.window.decorView).any { it.startsWith("Battery use ") } && texts(activity.window.decorView).contains("chat") }
        return activity
    }

    @Test
    fun theScreenShowsTheThreeCardsWithTheSeededUseRankedAndTotalled() {
        val shown = texts(screen().window.decorView)

        // Screen time today: 6 minutes (chat 4, maps 2).
        assertEquals(duration(6 * unit), titleOf(shown, "Screen time today"))
        // Network today: chat 3 MB over maps 1 MB, 4 MB in all.
        val net = shown.indexOf("Data use")
        assertEquals("4.0 MB", titleOf(shown, "Data use"))
        // Chat must appear after "Data use" and before maps, so the larger data user ranks first.
        assertTrue(shown.indexOf("chat") in net until shown.indexOf("maps"))
        // Battery today (yesterday between midnight and four): 400 of a 4000 mAh charge.
        assertEquals("10.0%", titleOf(shown, shown.first { it.startsWith("Battery use ") && !it.contains("home") }))
    }

    @Test
    fun theWeekTabGivesTheWeeksScreenTime() {
        val activity = screen()
        withText(activity.window.decorView, "This week").first().let { tab ->
            generateSequence(tab) { it.parent as? View }.first { it.isClickable }.performClick()
        }
        waitFor { texts(activity.window.decorView).contains("Screen time this week") }

        val shown = texts(activity.window.decorView)
        // For example, with a unit of 60,000 ms the week shows 16 minutes when the yesterday
        // session falls in the week, else 6.
        val expected = duration(if (yesterdayNoon >= ad7.p()) 6 * unit + 10 * 60_000L else 6 * unit)
        assertEquals(expected, titleOf(shown, "Screen time this week"))
    }

    @Test
    fun theDetailScreenListsTheAppsWithTheirScreenTime() {
        val activity = screen()
        withText(activity.window.decorView, "Screen time by app").first().let { row ->
            generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
        // The row's click starts the detail screen; its intent is then built into that activity
        // here.
        val next = shadowOf(activity).nextStartedActivity

        val detail = start(AppUsageDetailActivity::class.java, next)
        waitFor { texts(detail.window.decorView).contains("chat") }

        val rows = texts(detail.window.decorView).dropWhile { it != "chat" }
        // The detail list must give chat with 4 units, then maps with 2 units, each followed by
        // its formatted duration.
        assertEquals(listOf("chat", duration(4 * unit), "maps", duration(2 * unit)), rows.take(4))
    }

    @Test
    @Config(qualifiers = "w411dp-h600dp")
    fun theBatteryWarningsTapOpensTheScreenAtTheBatteryCard() {
        // The extras mark the entry as the battery usage notification's tap.
        val tap = Intent("oplus.intent.action.APP_MANAGER_ACTIVITY").setPackage(context.packageName)
            .putExtra("enter_from", "notification")
            .putExtra("key_enter_app_manager_from", "battery_usage_notification")
        tap.component = tap.resolveActivity(context.packageManager)

        val activity = start(AppManagerActivity::class.java, tap)
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.coloros.phonemanager.R.id.rv_app_usage)
        // Waits until the list has scrolled past its first item.
        waitFor { ((list.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0) > 0 }

        val batteryCard = withText(activity.window.decorView, "10.0%").single()
        val onScreen = IntArray(2).also { batteryCard.getLocationOnScreen(it) }[1]
        // The card's top edge, in screen coordinates, must fall within the window's height.
        assertTrue(onScreen in 0 until activity.window.decorView.height)
    }

    @Test
    fun theUsageChartTakesAnEmptyOrSingleBarDayWhileAnimating() {
        // Switches between two-day data and empty or one-day data, with animation on for the empty
        // and one-day calls. After the one-bar day, the private barSpacingAnimEnd field must be a
        // finite number.
        val chart = com.oplus.phonemanager.appmanager.widget.AppUsageBarChart(context)
        chart.setData(listOf(listOf(1f), listOf(2f)), null, 2f, listOf(), listOf(), false)
        chart.setData(emptyList(), null, 2f, listOf(), listOf(), true)
        chart.setData(listOf(listOf(1f), listOf(2f)), null, 2f, listOf(), listOf(), false)
        chart.setData(listOf(listOf(1f)), null, 2f, listOf(), listOf(), true)
        assertTrue(org.robolectric.util.ReflectionHelpers.getField<Float>(chart, "barSpacingAnimEnd").isFinite())
    }
}
