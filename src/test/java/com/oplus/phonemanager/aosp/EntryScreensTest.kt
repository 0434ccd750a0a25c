/*
 * Opens the app's entry screens under Robolectric and checks what they list and which activities
 * their rows start. Each screen is built with Robolectric, and its PreferenceFragmentCompat is
 * fetched from home_frame once the main looper has idled. Clicks go through startedBy, which
 * retries past the app's click guard by advancing the shadow clock. settingsHandles registers a
 * settings activity with an intent filter so intents for its action resolve. The special clean
 * rows come from SpecialCleanHost.seed, which must run before the activity is built.
 */
package com.oplus.phonemanager.aosp

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.text.format.Formatter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.coloros.phonemanager.R
import com.coloros.phonemanager.clear.ClearAdviceActivityTest
import com.oplus.phonemanager.aosp.newrequest.entry.AppSpecialCleanActivity
import com.oplus.phonemanager.aosp.newrequest.entry.PermissionManagerActivity
import com.oplus.phonemanager.aosp.newrequest.entry.entryinfo.BatteryEntryInfo
import com.oplus.phonemanager.clear.category.data.AppScanViewModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EntryScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun fragmentOf(activity: FragmentActivity): PreferenceFragmentCompat {
        // Idling first lets the pending fragment transaction commit, so the fragment can be found
        // by id.
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentById(R.id.home_frame) as PreferenceFragmentCompat
    }

    /** Lets settings open [action] as com.android.settings does. */
    private fun settingsHandles(action: String) {
        // The component is named after the action, and its filter carries the DEFAULT category,
        // which implicit activity starts need in order to match.
        val component = ComponentName("com.android.settings", "com.android.settings.$action")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component,
            IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Clicks until an activity starts: the app's click guard drops a click that follows another,
     * here or in an earlier test, too quickly, as a user's second tap.
     */
    private fun startedBy(started: () -> Intent?, click: () -> Unit): Intent {
        // At most 10 clicks, with 9 seconds of shadow clock between them; if nothing has started
        // by then, the helper throws.
        repeat(10) {
            click()
            started()?.let { return it }
            // Past the guard's interval, which each dropped click starts again.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        }
        throw AssertionError("nothing started")
    }

    @Test
    fun specialCleanListsTheInstalledChatAppsWithTheirJunkSizes() {
        // Seeds the two default chat apps with 3,000 and 5,000 cached bytes.
        SpecialCleanHost.seed()
        val fragment = fragmentOf(Robolectric.buildActivity(AppSpecialCleanActivity::class.java).setup().get())
        val expected = mapOf("app_whatsapp" to "com.whatsapp", "app_messenger" to "com.facebook.orca")
            .mapValues { Formatter.formatFileSize(app, SpecialCleanHost.CACHED[it.value]!!) }
        val end = System.currentTimeMillis() + 10_000
        // The sizes fill in after the screen opens, so this polls for up to 10 seconds until every
        // summary matches.
        while (expected.any { (key, size) -> fragment.findPreference<Preference>(key)?.summary != size }) {
            assertTrue("sizes shown: $expected", System.currentTimeMillis() < end)
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals("orca", fragment.findPreference<Preference>("app_messenger")!!.title)
        // A chat app that was not seeded gets no row.
        assertNull(fragment.findPreference<Preference>("app_wechat"))
    }

    @Test
    fun eachSpecialCleanRowOpensItsAppsCleanerWhichFindsNothingPastTheQhSdksRefusal() {
        // The property is set only for this test and cleared in finally, so other tests run
        // without it.
        System.setProperty("robolectric.bindRealServices", "true")
        try {
            // Every package in APPS is seeded with 1,000 cached bytes; the map's values are
            // packages and its keys are preference keys.
            SpecialCleanHost.seed(AppScanViewModule.APPS.values.associateWith { 1_000L })
            val fragment = fragmentOf(Robolectric.buildActivity(AppSpecialCleanActivity::class.java).setup().get())
            ClearAdviceActivityTest.await { AppScanViewModule.APPS.keys.all { fragment.findPreference<Preference>(it) != null } }
            val shadow = shadowOf(fragment.requireActivity())
            for (key in AppScanViewModule.APPS.keys) {
                val started = startedBy({ shadow.nextStartedActivity }) { fragment.findPreference<Preference>(key)!!.performClick() }
                // Each row must start its cleaner with special_entrance_type 2.
                assertEquals(2, started.getIntExtra("special_entrance_type", 0))
                // The activity is built from the started intent's class and the intent itself, so
                // the cleaner sees the extras the row sent.
                val cleaner = Robolectric.buildActivity(
                    Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get()
                val summary = cleaner.findViewById<TextView>(R.id.summary)
                ClearAdviceActivityTest.await { summary.text.startsWith("Found ") }
                // The key is the assertion message, so a failure names the row. The cleaner must
                // report 0 B even though 1,000 bytes were seeded for its app.
                assertEquals(key, "Found 0 B", summary.text.toString())
            }
        } finally {
            System.clearProperty("robolectric.bindRealServices")
        }
    }

    @Test
    fun permissionRowsOpenTheSettingsTheyName() {
        // Only the special-access action is registered with a settings activity.
        settingsHandles("oplus.intent.action.settings.SPECIAL_ACCESS")
        val fragment = fragmentOf(Robolectric.buildActivity(PermissionManagerActivity::class.java).setup().get())
        assertEquals("Privacy information", fragment.findPreference<Preference>("page_privacy_information")!!.title)
        val shadow = shadowOf(fragment.requireActivity())
        val started = startedBy({ shadow.nextStartedActivity }) { fragment.findPreference<Preference>("page_special_permission")!!.performClick() }
        assertEquals("oplus.intent.action.settings.SPECIAL_ACCESS", started.action)
        assertEquals("com.android.settings", started.`package`)

        // Advances past the click guard, so a null below means the click started nothing rather
        // than being dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        fragment.findPreference<Preference>("page_app_permisssion")!!.performClick()
        assertNull(shadow.nextStartedActivity)
    }

    @Test
    fun batteryEntryShowsTheBatteryLevelAndOpensThePowerUsageSummary() {
        // Sets the battery capacity that the card text reads, 80 here.
        shadowOf(app.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        val entry = BatteryEntryInfo()
        // isSupported is false before the power-usage settings activity is registered and true
        // after it.
        assertFalse(entry.isSupported(app))
        entry.fillCardInfo(app)
        assertEquals("80 % left", entry.cardInfo.value!!.text)

        settingsHandles("android.intent.action.POWER_USAGE_SUMMARY")
        assertTrue(entry.isSupported(app))
        val started = startedBy({ shadowOf(app).nextStartedActivity }) { entry.onEntryClick(app) }
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", started.action)
    }
}
