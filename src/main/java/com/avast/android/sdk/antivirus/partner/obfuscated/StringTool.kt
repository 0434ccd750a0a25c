/*
 * Null-safe emptiness test: null and "" give true, and " " gives false.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

object StringTool {
    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()
}
