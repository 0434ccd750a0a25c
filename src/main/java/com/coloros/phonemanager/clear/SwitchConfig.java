/*
 * Looks a named switch up in the private switch_config preferences file, so any name never stored,
 * even a misspelt one, reads as true.
 */
package com.coloros.phonemanager.clear;

import android.content.Context;

/** Feature switches of the clean screens, kept in the app's preferences; a switch is on until set off. */
public class SwitchConfig {
    public static final String SWITCH_CONFIG_SP = "switch_config";

    public static boolean isEnabled(Context context, String name) {
        return context.getSharedPreferences(SWITCH_CONFIG_SP, Context.MODE_PRIVATE).getBoolean(name, true);
    }
}
