/*
 * Reads the display metrics of the given context's resources and leaves dp conversion to
 * DensityUtils, for both whole and fractional dp.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The screen's size in pixels, and dp in pixels. */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun dipToPx(context: Context, dp: Int): Int = DensityUtils.dpToPx(context, dp)

    @JvmStatic
    fun dipToPx(context: Context, dp: Float): Int = DensityUtils.dpToPx(context, dp)
}
