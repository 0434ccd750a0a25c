/*
 * Each init merges its map into one concurrent map, so repeated inits add or overwrite keys. get
 * returns null for a key never given.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The base module's config values (app id, brand), given once at init. */
object ConfigManager {
    private val values = java.util.concurrent.ConcurrentHashMap<String, String>()

    @JvmStatic
    fun init(context: Context?, config: Map<String, String>?) {
        config?.let { values.putAll(it) }
    }

    @JvmStatic
    fun get(key: String): String? = values[key]
}
