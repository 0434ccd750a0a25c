/*
 * Wraps JSONObject parsing so malformed text yields null instead of JSONException; "[1]", for
 * example, gives null.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import org.json.JSONException
import org.json.JSONObject

/** Parses JSON text; text that is no JSON object gives null. */
object JsonParser {
    @JvmStatic
    fun parseObject(text: String): JSONObject? = try {
        JSONObject(text)
    } catch (e: JSONException) {
        null
    }
}
