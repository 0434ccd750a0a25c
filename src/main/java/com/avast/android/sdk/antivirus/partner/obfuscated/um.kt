/*
 * Rounds doubles to two places, half-up, and prints gigabyte values with a "GB" suffix.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Number formatting of the usage notifications: c rounds to two decimals, a prints a gigabyte
 * value with its unit.
 */
object um {
    @JvmStatic
    fun c(value: Double): Double = BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toDouble()

    /**
     * Trailing zeros are stripped, so 1.5 gives "1.5GB" and 2.0 gives "2GB", and toPlainString
     * avoids exponent notation.
     */
    @JvmStatic
    fun a(value: Double): String = BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "GB"
}
