/*
 * Null-safe emptiness test for maps: null and empty both give false.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

object MapUtils {
    @JvmStatic
    fun isNotEmpty(map: Map<*, *>?): Boolean = !map.isNullOrEmpty()
}
