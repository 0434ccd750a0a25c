/*
 * Builds the privacy screen in code: a read-only policy text and a switch persisted under the key
 * BaseUserStatementActivity checks. Switching it off stores false, which counts as withdrawn
 * acceptance.
 */
package com.coloros.phonemanager.privacy

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.coloros.phonemanager.R
import com.oplus.phonemanager.common.widget.BaseUserStatementActivity

/**
 * The privacy screen's preferences: what the app does with its data, and the user statement the
 * app's screens ask for, which the user may withdraw here (the screens then ask again).
 */
class PrivacyFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The statement's answer is kept where BaseUserStatementActivity reads it.
        preferenceManager.sharedPreferencesName = "phone_manager_prefs"
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)
        // Must come after the preferences name is set, because each preference loads its stored
        // value when it is added to the attached screen.
        screen.addPreference(Preference(context).apply {
            key = "privacy_policy_text"
            setTitle(R.string.settings_privacy_policy)
            setSummary(R.string.privacy_policy_summary)
            isSelectable = false
        })
        screen.addPreference(SwitchPreferenceCompat(context).apply {
            key = BaseUserStatementActivity.KEY_STATEMENT_ACCEPTED
            setTitle(R.string.privacy_user_statement_title)
            setSummary(R.string.privacy_user_statement_summary)
            // Used only when the key is absent, so a stored answer wins; an unset key means not
            // accepted.
            setDefaultValue(false)
        })
        preferenceScreen = screen
    }
}
