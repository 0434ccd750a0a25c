/*
 * Robolectric tests of what the app does when the vendor removal broadcast arrives. Each test
 * seeds the home screen, the accepted statement and the removed app's leftover files, with real
 * service binding turned on. It then delivers the broadcast by hand to every matching manifest
 * receiver and waits for background work. It checks the next started activity, a " refused: " log
 * line and the leftover directory. Binding is switched off again after each test.
 */
package com.oplus.phonemanager.clear

import android.content.BroadcastReceiver
import android.content.Intent
import android.net.Uri
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UninstallCleanTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun seed() {
        // The receiver binds the clean service as Android would: created and bound for real.
        System.setProperty("robolectric.bindRealServices", "true")
        UninstallHost.seed()
    }

    @After
    fun restore() {
        // Cleared so other tests in the same JVM do not bind real services.
        System.clearProperty("robolectric.bindRealServices")
    }

    /** Delivers the vendor removal broadcast to each matching manifest receiver; returns the activity started. */
    private fun removed(pkg: String): Intent? {
        // The package URI carries the removed app's name, e.g. "package:com.example.gone".
        val intent = Intent("oplus.intent.action.PACKAGE_REMOVED", Uri.parse("package:$pkg"))
        // Receivers are built with their no-arg constructor and called directly on the test
        // thread.
        for (receiver in app.packageManager.queryBroadcastReceivers(intent, 0)) {
            (Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance() as BroadcastReceiver)
                .onReceive(app, intent)
        }
        UninstallHost.awaitBackgroundWork()
        // null when nothing started an activity.
        return shadowOf(app).nextStartedActivity
    }

    /** Whether the QH clean SDK was asked for the junk size, and refused. */
    private fun refused() = ShadowLog.getLogs().any { it.msg.contains(" refused: ") }

    @Test
    fun removalAsksTheQhSdkWhichRefusesSoNoDialogOpensAndTheLeftoverStays() {
        // No activity starts, yet the log shows the SDK was asked.
        assertNull(removed(UninstallHost.REMOVED))
        assertTrue(refused())
        assertTrue(UninstallHost.leftover().exists())
    }

    @Test
    fun noScanWithThePreferenceOff() {
        // Set before the broadcast so the receiver reads false.
        mm6.d(app, "Settings_clear_dialog_preference_new", false)
        assertNull(removed(UninstallHost.REMOVED))
        // The preference stops the receiver before it asks for the junk size.
        assertFalse(refused())
        assertTrue(UninstallHost.leftover().exists())
    }
}
