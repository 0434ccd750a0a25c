/*
 * Gives subclasses an onCreatePreferences that does nothing, so they can call super before adding
 * their own preferences.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

/** The app's base preference fragment (short name): a subclass adds its preferences after super. */
open class t10 : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}
}
