/*
 * Robolectric tests of the clear widget and the clear-and-boost compose widget. @Before seeds
 * UninstallHost's data and turns on real service binding, and @After turns it off. awaitText polls
 * the main looper until a widget's view shows text, and tap clicks a view and returns the intent
 * it launched. The first test checks the storage line, the hidden junk size and the launch, then
 * sends the replace broadcast and expects the compose cards. The second sizes a compose widget,
 * sends its update broadcast and expects RAM, the plain title and a logged refusal.
 */
package com.oplus.phonemanager.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import com.coloros.phonemanager.R
import com.oplus.phonemanager.clear.UninstallHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class ClearWidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow creates widgets and hands back the view built from each widget's latest update.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    /** The junk size comes from the QH clean SDK, whose entry refuses without its licence: no size, the plain title. */
    private val noJunk get() = app.getString(R.string.widget_clear_title)

    @Before
    fun seed() {
        // The junk size comes from the clean service, created and bound for real.
        System.setProperty("robolectric.bindRealServices", "true")
        // The expected storage text is derived from UninstallHost's block counts, so this seeding
        // has to be in place before any widget is created.
        UninstallHost.seed()
        UninstallHost.seedDevice()
    }

    @After
    fun restore() {
        // Clearing the property keeps real service binding from leaking into other test classes
        // run in the same JVM.
        System.clearProperty("robolectric.bindRealServices")
    }

    /** Runs the main looper until the widget's view shows a text in the given view. */
    private fun awaitText(widgetId: Int, viewId: Int): String {
        // The view is looked up afresh each round because an update can swap the layout:
        // clear_title and ram_title only exist after the replace. The wait is at least 3000 rounds
        // of 10 ms before failing, and only a visible, non-empty view counts.
        repeat(3000) {
            val view = widgets.getViewFor(widgetId)?.findViewById<TextView>(viewId)
            if (view != null && view.visibility == View.VISIBLE && view.text.isNotEmpty()) return view.text.toString()
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // fail always throws. The return after it exists only because JUnit's fail is declared
        // void, so Kotlin still needs a value of the return type.
        fail("no text in the widget's view")
        return ""
    }

    /** Taps a view of the widget and returns the activity it starts. */
    private fun tap(widgetId: Int, viewId: Int): Intent {
        widgets.getViewFor(widgetId).findViewById<View>(viewId)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun clearWidgetShowsStorageAndNoJunkThenTheComposeCardsAfterAReplace() {
        val ids = widgets.createWidgets(ClearWidgetProvider::class.java, R.layout.clear_widget, 2)
        // The subtraction is widened to Long before multiplying, so large counts cannot overflow
        // Int. For instance, 1,000,000 used blocks × 4096 bytes = 4,096,000,000, which is above
        // Int.MAX_VALUE.
        val used = Formatter.formatFileSize(app, (UninstallHost.TOTAL_BLOCKS - UninstallHost.FREE_BLOCKS).toLong() * ShadowStatFs.BLOCK_SIZE)
        val total = Formatter.formatFileSize(app, UninstallHost.TOTAL_BLOCKS.toLong() * ShadowStatFs.BLOCK_SIZE)
        // Each formatted size loses its inner spaces and the two are joined by " / ", so the
        // widget must show both sizes in that compact form.
        assertEquals("${used.replace(" ", "")} / ${total.replace(" ", "")}", awaitText(ids[0], R.id.tv_storage_content))
        // The size view must not be VISIBLE on either widget; INVISIBLE and GONE both pass.
        for (id in ids) assertNotEquals(View.VISIBLE, widgets.getViewFor(id).findViewById<View>(R.id.tv_clear_widget_size).visibility)
        val open = tap(ids[0], R.id.rl_clear_widget)
        assertEquals("oplus.intent.action.CLEAR_MAIN_ACTIVITY", open.action)
        assertEquals("assistant_widget", open.getStringExtra("enter_from"))

        // setPackage restricts delivery to this app's own receivers.
        app.sendBroadcast(Intent("oplus.intent.action.clear_widget_replace").setPackage(app.packageName))
        for (id in ids) {
            // After the replace, every widget id must show the compose cards: the plain title,
            // because no junk size is available, and RAM at 75%.
            assertEquals(noJunk, awaitText(id, R.id.clear_title))
            assertEquals("75%", awaitText(id, R.id.ram_title))
        }
        // Tapping the second widget checks that the click action was set for each id, not just for
        // the first.
        assertEquals("oplus.intent.action.CLEAR_MAIN_ACTIVITY", tap(ids[1], R.id.sub_card_clear).action)
    }

    @Test
    fun composeWidgetShowsRamAndNoJunkPastTheSdksRefusalOnceLaidOut() {
        val id = widgets.createWidget(ClearBoostComposeWidgetProvider::class.java, R.layout.clear_boost_compose_widget)
        // The options give the widget a maximum size of 300 by 200 before the update broadcast is
        // sent.
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 300)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200)
        })
        app.sendBroadcast(Intent("oplus.intent.action.clear_boost_compose_widget_update").setPackage(app.packageName))
        assertEquals("75%", awaitText(id, R.id.ram_title))
        assertEquals(noJunk, awaitText(id, R.id.clear_title))
        // getLogs covers every tag, so any log line containing "refused" passes.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("refused") })
        assertEquals("oplus.intent.action.CLEAR_MAIN_ACTIVITY", tap(id, R.id.sub_card_ram).action)
    }
}
