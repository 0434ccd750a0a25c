package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.coloros.phonemanager.R;

/**
 * The security check's settings: whether the check screen may show recommended content (the
 * system setting "recommend_ad" that the screen reads; on unless set to 0).
 */
public class bh6 extends PreferenceFragmentCompat {
    public static final String KEY_RECOMMEND = "recommend_ad";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        SwitchPreferenceCompat recommend = new SwitchPreferenceCompat(context);
        recommend.setKey(KEY_RECOMMEND);
        recommend.setPersistent(false);
        recommend.setTitle(R.string.security_check_recommend_title);
        recommend.setSummary(R.string.security_check_recommend_summary);
        recommend.setChecked(Settings.System.getInt(context.getContentResolver(), KEY_RECOMMEND, 1) == 1);
        recommend.setOnPreferenceChangeListener((preference, newValue) ->
                Settings.System.putInt(context.getContentResolver(), KEY_RECOMMEND, (Boolean) newValue ? 1 : 0));
        screen.addPreference(recommend);
        setPreferenceScreen(screen);
    }
}
