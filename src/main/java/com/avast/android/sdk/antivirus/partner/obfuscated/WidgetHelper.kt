/*
 * Requests the pinning of an app widget and keeps listeners until the add is reported;
 * notifyWidgetAdded then tells every waiting listener once and forgets them all. Each request also
 * marks the widget settings as awaiting assignment with its source and reports the request event.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.coloros.phonemanager.common.statistics.StatisticsReporter
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle

/** Who waits for a clean widget to be added: each is told once, when the widget comes. */
object WidgetHelper {
    private val waiting = mutableListOf<ij3>()

    @Synchronized
    private fun awaitWidgetAdded(listener: ij3) {
        waiting += listener
    }

    /**
     * Asks the home screen to add the provider's widget; the listener hears when it is added. False
     * when the home screen cannot add widgets for an app.
     */
    @JvmStatic
    fun requestWidget(
        context: Context, provider: Class<*>, fromRecommend: Boolean, extras: Bundle?, listener: ij3, event: String
    ): Boolean {
        val manager = AppWidgetManager.getInstance(context)
        // Without pin support nothing is recorded, so no listener is left waiting.
        if (!manager.isRequestPinAppWidgetSupported) return false
        awaitWidgetAdded(listener)
        WidgetSettings.setAwaitingAssignment(true, if (fromRecommend) WidgetSettings.SOURCE_RECOMMEND else WidgetSettings.SOURCE_BACK)
        StatisticsReporter.report(context, event, "1")
        return manager.requestPinAppWidget(ComponentName(context, provider), extras, null)
    }

    @JvmStatic
    fun notifyWidgetAdded(context: Context, type: Int) {
        // The list is copied and cleared under the lock and the listeners run afterwards, so a
        // listener that requests another widget joins the next round, not this one.
        val listeners = synchronized(this) { waiting.toList().also { waiting.clear() } }
        u85.c("WidgetHelper", "widget added, type $type")
        listeners.forEach { it.a() }
    }
}
