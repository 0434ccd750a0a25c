/*
 * Builds the settings screen by letting the base fragment add its preferences first, then
 * appending a privacy-policy row. Tapping that row starts the privacy activity through the
 * preference's intent, so no click handler is needed.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import com.coloros.phonemanager.R
import com.coloros.phonemanager.privacy.PrivacyAboutActivity

/**
 * The app's settings (short name): the recommended-content switch of [bh6] and the row that opens
 * the privacy policy screen.
 */
class kk6 : bh6() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Super must run first so the base preferences exist and the privacy row lands after them
        // at the end of the screen.
        super.onCreatePreferences(savedInstanceState, rootKey)
        val privacy = Preference(preferenceManager.context)
        privacy.key = KEY_PRIVACY
        privacy.setTitle(R.string.settings_privacy_policy)
        privacy.intent = Intent(preferenceManager.context, PrivacyAboutActivity::class.java)
        preferenceScreen.addPreference(privacy)
    }

    companion object {
        const val KEY_PRIVACY = "privacy_policy"
    }
}
