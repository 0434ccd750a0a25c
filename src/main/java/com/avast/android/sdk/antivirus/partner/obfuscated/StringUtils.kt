/*
 * Same test as StringTool: true for null or empty text, false for blank text.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

object StringUtils {
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()
}
