/*
 * Keeps a process-wide listener list that can be iterated while listeners add or remove
 * themselves, because CopyOnWriteArrayList iterates a snapshot. addIfAbsent keeps the same
 * listener from being registered twice.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Who is told that the shortcut of a usage card (0 network, 1 battery) was pinned: the app-usage
 * screen, which then folds the "add shortcut" row away.
 */
object CardTypeListeners {
    interface Listener {
        fun dispatchCardType(type: Int)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun getListeners(): List<Listener> = listeners

    @JvmStatic
    fun add(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun remove(listener: Listener) {
        listeners.remove(listener)
    }
}
