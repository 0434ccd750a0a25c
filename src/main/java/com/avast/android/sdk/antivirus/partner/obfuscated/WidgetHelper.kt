package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** Who waits for a clean widget to be added: each is told once, when the widget comes. */
object WidgetHelper {
    private val waiting = mutableListOf<ij3>()

    @JvmStatic
    @Synchronized
    fun awaitWidgetAdded(listener: ij3) {
        waiting += listener
    }

    @JvmStatic
    fun notifyWidgetAdded(context: Context, type: Int) {
        val listeners = synchronized(this) { waiting.toList().also { waiting.clear() } }
        u85.c("WidgetHelper", "widget added, type $type")
        listeners.forEach { it.a() }
    }
}
