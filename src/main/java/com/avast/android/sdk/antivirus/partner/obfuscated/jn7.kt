/*
 * Converts dp to pixels and replaces a colour's alpha byte.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import kotlin.math.roundToInt

/** Display helpers: e converts dp to pixels, a sets a colour's alpha. */
object jn7 {
    /**
     * Rounds to the nearest pixel; for example, 2dp at density 2.75 is 5.5, which becomes 6 px.
     */
    @JvmStatic
    fun e(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    /**
     * Alpha is clamped to 0..1, scaled to 0..255 and put in the top byte; for example, 0.5 gives
     * 128 (0x80).
     */
    @JvmStatic
    fun a(color: Int, alpha: Float): Int = (color and 0x00FFFFFF) or ((alpha.coerceIn(0f, 1f) * 255).roundToInt() shl 24)
}
