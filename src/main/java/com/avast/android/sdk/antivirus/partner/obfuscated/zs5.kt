/*
 * Wraps maxOf and coerceIn for Java callers; i() throws when min is greater than max.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** Math helpers: b is the larger of two values, i clamps a value into a range. */
object zs5 {
    @JvmStatic
    fun b(a: Double, b: Double): Double = maxOf(a, b)

    @JvmStatic
    fun i(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
