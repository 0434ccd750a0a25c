/*
 * Checks two settings screens that both put a preference fragment in settings_content. The
 * shortcut screen opens straight to its settings even though the test never accepts the statement;
 * it also stores the recommend_ad switch in Settings.System and links to the privacy screen. The
 * privacy screen titles itself, shows the statement switch, and withdraws the statement when the
 * switch is turned off. fragmentOf idles the main looper first, so the fragment transaction is
 * committed before the lookup.
 */
package com.oplus.phonemanager.settings

import android.provider.Settings
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.coloros.phonemanager.R
import com.coloros.phonemanager.privacy.PrivacyAboutActivity
import com.coui.appcompat.toolbar.COUIToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsShortcutActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun fragmentOf(activity: androidx.fragment.app.FragmentActivity): PreferenceFragmentCompat {
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentById(R.id.settings_content) as PreferenceFragmentCompat
    }

    @Test
    fun shortcutShowsTheSettingsWithoutTheStatementSavesTheSwitchAndOpensPrivacy() {
        val fragment = fragmentOf(Robolectric.buildActivity(SettingsShortcutActivity::class.java).setup().get())
        val recommend = fragment.findPreference<SwitchPreferenceCompat>("recommend_ad")!!
        // The switch starts checked; one click turns it off and must store 0, which is read with a
        // default of 1 so that a missing value fails.
        assertTrue(recommend.isChecked)
        recommend.performClick()
        assertEquals(0, Settings.System.getInt(app.contentResolver, "recommend_ad", 1))

        fragment.findPreference<androidx.preference.Preference>("privacy_policy")!!.performClick()
        assertEquals(PrivacyAboutActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacyScreenShowsItsPreferencesAndWithdrawsTheStatement() {
        // mm6.d is given user_statement_accepted and true before the screen opens, so the switch
        // shows checked; after the click, mm6.b must give false even with a default of true.
        mm6.d(app, "user_statement_accepted", true)
        val activity = Robolectric.buildActivity(PrivacyAboutActivity::class.java).setup().get()
        val fragment = fragmentOf(activity)
        assertEquals("Privacy policy", activity.findViewById<COUIToolbar>(R.id.toolbar).title)
        val statement = fragment.findPreference<SwitchPreferenceCompat>("user_statement_accepted")!!
        assertTrue(statement.isChecked)
        statement.performClick()
        assertFalse(mm6.b(app, "user_statement_accepted", true))
    }
}
