/*
 * Wraps one JSON object of notification settings and reads typed values with a fallback default.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import org.json.JSONObject

/**
 * The configuration of one notification type (from the notification config): K reads a value,
 * b() is how many of it may be sent a day.
 */
class pp6(private val json: JSONObject) {
    @Suppress("UNCHECKED_CAST")
    fun <T> K(key: String, default: T): T {
        // A missing key returns the default. A present key is read with the opt getter that
        // matches the default's type, so {"count":3} with K("count", 0) yields 3.
        if (!json.has(key)) return default
        return when (default) {
            is Int -> json.optInt(key, default) as T
            is Long -> json.optLong(key, default) as T
            is Boolean -> json.optBoolean(key, default) as T
            is Double -> json.optDouble(key, default) as T
            is String -> json.optString(key, default) as T
            else -> json.opt(key) as T
        }
    }

    fun q(): pp6 = this

    /**
     * A missing "count" gives 1.
     */
    fun b(): Int = json.optInt("count", 1)
}
