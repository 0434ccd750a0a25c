/*
 * Robolectric tests of AppUsageShortcutManager.addShortcut against the shadowed ShortcutManager.
 * The first test pins with type 1 and checks four results: the callback, the CardTypeListeners
 * dispatch, the toast and the pinned shortcut's intent. The second pins type 0, then checks that a
 * repeat call never invokes its callback.
 */
package com.oplus.phonemanager.appmanager

import android.content.pm.ShortcutManager
import android.os.Looper
import com.avast.android.sdk.antivirus.partner.obfuscated.CardTypeListeners
import com.oplus.phonemanager.appmanager.shortcut.AppUsageShortcutManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppUsageShortcutTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun pinningTheBatteryShortcutReachesTheReceiverAndItsListeners() {
        val types = mutableListOf<Int>()
        // The listener is registered on CardTypeListeners itself, not on an instance, so it is
        // removed at the end to keep it out of later tests.
        val listener = object : CardTypeListeners.Listener {
            override fun dispatchCardType(type: Int) {
                types += type
            }
        }
        CardTypeListeners.add(listener)
        val added = mutableListOf<Boolean>()

        AppUsageShortcutManager.addShortcut(context, 1, 0, "shortcut_battery_usage_click") { added += it }
        // The callback, toast and dispatch are checked only after idling, so work posted to the
        // main looper has run.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true), added)
        assertTrue(AppUsageShortcutManager.isBatteryShortcutAdded(context))
        // The listener received the type passed as the second argument, exactly once.
        assertEquals(listOf(1), types)
        assertEquals("Added to the home screen", ShadowToast.getTextOfLatestToast())
        // single() fails unless exactly one shortcut is pinned.
        val shortcut = context.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts.single()
        assertEquals("oplus.intent.action.APP_MANAGER_ACTIVITY", shortcut.intent!!.action)
        assertEquals("launch_shortcut_battery_usage", shortcut.intent!!.getStringExtra("enter_from"))
        CardTypeListeners.remove(listener)
    }

    @Test
    fun aShortcutAlreadyPinnedIsNotRequestedAgain() {
        AppUsageShortcutManager.addShortcut(context, 0, 0, "")
        shadowOf(Looper.getMainLooper()).idle()
        val added = mutableListOf<Boolean>()

        // No idle follows this call, and the callback list stays empty; type 0 pairs with
        // isNetShortcutAdded here.
        AppUsageShortcutManager.addShortcut(context, 0, 0, "") { added += it }

        assertTrue(added.isEmpty())
        assertTrue(AppUsageShortcutManager.isNetShortcutAdded(context))
    }
}
