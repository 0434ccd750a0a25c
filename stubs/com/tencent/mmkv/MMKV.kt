// Stand-in for MMKV (com.tencent:mmkv is served, but its native library does not load on the JVM):
// each store is the app's SharedPreferences file of the store's id.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val preferences: SharedPreferences) {

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    /** With a non-null default the value is never null, as the library's Java signature lets Kotlin read it. */
    @JvmName("getStringOrDefault")
    fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String?): MMKV = apply { preferences.edit().putString(key, value).apply() }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean): MMKV = apply { preferences.edit().putBoolean(key, value).apply() }

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun remove(key: String): MMKV = apply { preferences.edit().remove(key).apply() }

    fun clear(): MMKV = apply { preferences.edit().clear().apply() }

    companion object {
        private var context: Context? = null

        /** Must run before any store is opened, as with the library. */
        @JvmStatic
        fun initialize(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic
        fun mmkvWithID(id: String): MMKV {
            val context = context ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return MMKV(context.getSharedPreferences(id, Context.MODE_PRIVATE))
        }
    }
}
