/*
 * Checks the scene card that offers the clear-boost widget. With the statement accepted, the
 * widget feature on and pinning supported, it is the only offered card, and clicking it gets the
 * widget added and rendered. After that it is no longer offered, and a second case shows it is
 * also withheld when the cardwidget count stands at eight. The await helper uses real sleeps and
 * main-looper idles because pinning and the widget's first render finish asynchronously.
 */
package com.oplus.phonemanager.clear.sceneclean

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.avast.android.sdk.antivirus.partner.obfuscated.WidgetSettings
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.coloros.phonemanager.R
import com.oplus.phonemanager.common.widget.BaseUserStatementActivity
import com.oplus.phonemanager.widget.ClearBoostComposeWidgetProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SceneCardTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)
    /**
     * Robolectric shadow of manager, used to allow pin requests and to read the views rendered for
     * each widget id.
     */
    private val widgets = shadowOf(manager)

    @After
    fun restore() {
        // Cleared after every test because the first test sets it as a JVM-wide system property,
        // which would otherwise carry over into later tests.
        System.clearProperty("robolectric.bindRealServices")
    }

    /** Runs the main looper until the condition holds. */
    private fun await(condition: () -> Boolean) {
        // At most 3000 rounds of a 10 ms sleep and a main-looper idle (about 30 s), so work on
        // other threads can post back; the final assertTrue fails if the condition never held.
        for (i in 0 until 3000) {
            if (condition()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    @Test
    fun widgetCardIsOfferedUntilTheWidgetIsAdded() {
        System.setProperty("robolectric.bindRealServices", "true")
        mm6.d(app, BaseUserStatementActivity.KEY_STATEMENT_ACCEPTED, true)
        shadowOf(app.packageManager).setSystemFeature("com.coloros.phonemanager.feature.clear_card_widget", true)
        widgets.setRequestPinAppWidgetSupported(true)
        // single() fails unless exactly one card is offered, so any other card showing up under
        // these settings breaks the test.
        val card = SceneManager.getInstance(app).getOfferedCards(app).single()
        assertEquals("cardwidget", card.getIdentity())
        card.onClick(app)
        val widget = ComponentName(app, ClearBoostComposeWidgetProvider::class.java)
        // Both must hold: the app is waiting to assign the pinned widget, and the shadow manager
        // already lists an id for the provider.
        await { WidgetSettings.isAwaitingAssignment() && manager.getAppWidgetIds(widget).isNotEmpty() }
        // The home screen has added the widget it was asked for; it lays it out and sends its first update.
        val ids = manager.getAppWidgetIds(widget)
        manager.updateAppWidgetOptions(ids.single(), Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 300)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200)
        })
        ClearBoostComposeWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
        // ram_title only becomes non-empty once the update has actually rendered the widget's
        // views.
        await { widgets.getViewFor(ids[0])?.findViewById<TextView>(R.id.ram_title)?.text?.isNotEmpty() == true }
        // One added widget must leave mm6.b giving 1 for cardwidget, and the card must then drop
        // out of the offered list.
        assertEquals(1, mm6.b<Int>(app, "cardwidget", 0))
        assertEquals(emptyList<Any>(), SceneManager.getInstance(app).getOfferedCards(app))
    }

    @Test
    fun widgetCardIsNotOfferedAfterEightAdds() {
        mm6.d(app, "cardwidget", 8)
        assertEquals(emptyList<Any>(), SceneManager.getInstance(app).getOfferedCards(app))
    }
}
