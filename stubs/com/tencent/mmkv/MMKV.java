// Stand-in for MMKV (com.tencent:mmkv is served, but its native library does not load on the JVM):
// each store is the app's SharedPreferences file of the store's id. Java, as the library is, so that
// Kotlin callers see its values as platform types.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;
    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Must run before any store is opened, as with the library; returns the stores' root folder. */
    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String id) {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(context.getSharedPreferences(id, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public MMKV putString(String key, String value) {
        // Written with SharedPreferences.apply, which reaches disk later in the background, unlike
        // MMKV, which writes into its memory-mapped file at once; reads see the value at once
        // either way.
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public MMKV remove(String key) {
        preferences.edit().remove(key).apply();
        return this;
    }

    public MMKV clear() {
        preferences.edit().clear().apply();
        return this;
    }
}
