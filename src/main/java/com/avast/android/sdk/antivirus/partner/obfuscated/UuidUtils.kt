/*
 * Hashes the text's UTF-8 bytes into a version 3 UUID, so equal text always gives equal keys.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import java.util.UUID

/** A stable UUID-style key for a string (name-based, so the same text gives the same key). */
object UuidUtils {
    @JvmStatic
    fun fromString(text: String): String = UUID.nameUUIDFromBytes(text.toByteArray()).toString()
}
