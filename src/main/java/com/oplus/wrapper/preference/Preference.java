/*
 * Wraps a platform android.preference.Preference and offers click dispatch two ways: as an
 * instance call, or as a static call that takes the platform object. Every member throws
 * RuntimeException.
 */
package com.oplus.wrapper.preference;

import android.preference.PreferenceScreen;

public class Preference {
    public Preference(android.preference.Preference preference) {
        throw new RuntimeException("stub");
    }

    public void performClick(PreferenceScreen preferenceScreen) {
        throw new RuntimeException("stub");
    }

    public static void performClick(android.preference.Preference preference, PreferenceScreen preferenceScreen) {
        throw new RuntimeException("stub");
    }
}
