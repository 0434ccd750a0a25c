/*
 * Saves a string in the file named after the package plus _preferences, which is the default
 * preferences file, with apply writing it in the background.
 */
package com.coloros.phonemanager.common.util;

import android.content.Context;

/** Values kept in the app's default preferences. */
public class PreferenceHelper {

    public static void putValue(Context context, String key, String value) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
