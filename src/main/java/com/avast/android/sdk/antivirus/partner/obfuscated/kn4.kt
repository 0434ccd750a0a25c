/*
 * Rounds a double to the nearest Int, with ties going upward; for example, 2.5 gives 3.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import kotlin.math.roundToInt

/** Rounding helper. */
object kn4 {
    @JvmStatic
    fun b(value: Double): Int = value.roundToInt()
}
