/*
 * Stores and reads typed values in one private preferences file. The runtime type of the default
 * or of the value picks the typed getter or setter.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/**
 * The app's shared-preferences helper: b reads a value of the default's type, d writes one.
 */
object mm6 {
    private const val PREFS = "phone_manager_prefs"

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> b(context: Context, key: String, default: T): T {
        val sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // An absent key returns the default without any typed read.
        if (!sp.contains(key)) return default
        // The default's type picks the getter; for example, a default of 0 uses getInt, so a key
        // stored as a Long throws ClassCastException. Other defaults, null included, return the
        // raw stored object through an unchecked cast.
        return when (default) {
            is Boolean -> sp.getBoolean(key, default) as T
            is Int -> sp.getInt(key, default) as T
            is Long -> sp.getLong(key, default) as T
            is Float -> sp.getFloat(key, default) as T
            is String -> sp.getString(key, default) as T
            else -> sp.all[key] as T
        }
    }

    @JvmStatic
    fun d(context: Context, key: String, value: Any?) {
        val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            // A null value removes the key instead of storing anything.
            null -> editor.remove(key)
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
            else -> editor.putString(key, value.toString())
        }
        // apply updates memory at once and writes to disk in the background, so reads right after
        // see the new value.
        editor.apply()
    }
}
