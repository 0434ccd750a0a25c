/*
 * Formats an Int with the default locale's integer format, grouping separators included.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import java.text.NumberFormat

/** Numbers in the digits of the user's locale. */
object v17 {
    @JvmStatic
    fun b(number: Int): String = NumberFormat.getIntegerInstance().format(number)
}
