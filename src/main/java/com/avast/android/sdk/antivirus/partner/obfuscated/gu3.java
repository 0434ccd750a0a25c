package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.content.Intent;
import android.util.Log;

/**
 * Reads intent extras without letting a malformed extra bundle crash the caller (the install
 * receiver reads it as {@code IntentExtras}).
 */
public class gu3 {
    private static final String TAG = "IntentExtras";

    public static String f(Intent intent, String key) {
        try {
            return intent.getStringExtra(key);
        } catch (RuntimeException e) {
            Log.e(TAG, "getStringExtra " + key + ": " + e);
            return null;
        }
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        try {
            return intent.getBooleanExtra(key, defaultValue);
        } catch (RuntimeException e) {
            Log.e(TAG, "getBooleanExtra " + key + ": " + e);
            return defaultValue;
        }
    }
}
