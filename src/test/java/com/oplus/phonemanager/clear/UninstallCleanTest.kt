package com.oplus.phonemanager.clear

import android.content.BroadcastReceiver
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.format.Formatter
import android.widget.TextView
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.coloros.phonemanager.R
import com.oplus.phonemanager.clear.appuninstall.UninstallDialogActivity
import com.oplus.phonemanager.clear.db.WhiteListDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.ContentValues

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
        System.clearProperty("robolectric.bindRealServices")
    }

    /** Delivers the vendor removal broadcast to each matching manifest receiver; returns the activity started. */
    private fun removed(pkg: String): Intent? {
        val intent = Intent("oplus.intent.action.PACKAGE_REMOVED", Uri.parse("package:$pkg"))
        for (receiver in app.packageManager.queryBroadcastReceivers(intent, 0)) {
            (Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance() as BroadcastReceiver)
                .onReceive(app, intent)
        }
        UninstallHost.awaitBackgroundWork()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun removalOpensTheDialogWithTheLeftoverSizeAndItsCleanButtonDeletesThem() {
        val started = removed(UninstallHost.REMOVED)!!
        assertEquals(UninstallDialogActivity::class.java.name, started.component!!.className)
        val dialog = Robolectric.buildActivity(UninstallDialogActivity::class.java, started).setup().get()
        val message = dialog.findViewById<TextView>(R.id.uninstall_clean_message).text.toString()
        assertTrue(message, message.contains(Formatter.formatFileSize(dialog, UninstallHost.LEFTOVER_SIZE)))
        dialog.findViewById<TextView>(R.id.uninstall_clean_button).performClick()
        UninstallHost.awaitBackgroundWork()
        assertFalse(UninstallHost.leftover().exists())
        assertTrue(dialog.isFinishing)
        // A second removal right after a shown dialog waits out the rate limit.
        UninstallHost.seed()
        assertNull(removed(UninstallHost.REMOVED))
    }

    @Test
    fun noDialogWithThePreferenceOffOrForAWhitelistedPackage() {
        mm6.d(app, "Settings_clear_dialog_preference_new", false)
        assertNull(removed(UninstallHost.REMOVED))
        mm6.d(app, "Settings_clear_dialog_preference_new", true)
        WhiteListDatabase.getInstance().writableDatabase.insert(WhiteListDatabase.TABLE, null,
            ContentValues().apply { put(WhiteListDatabase.COLUMN_PACKAGE, UninstallHost.REMOVED) })
        assertNull(removed(UninstallHost.REMOVED))
        assertTrue(UninstallHost.leftover().exists())
    }
}
