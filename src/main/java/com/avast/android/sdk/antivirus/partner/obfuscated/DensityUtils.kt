/*
 * Converts dp to pixels with the context's display density, and reports the screen's pixel size.
 * When the context is null, both fall back to the system resources. The extra names are aliases of
 * the same conversions and size lookups.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.content.res.Resources

/** dp to pixels, and the screen's size, for the ad screens. */
object DensityUtils {
    private fun density(context: Context?): Float = (context?.resources ?: Resources.getSystem()).displayMetrics.density

    /**
     * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 is
     * 28.
     */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int = (dp * density(context) + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = (dp * density(context) + 0.5f).toInt()

    @JvmStatic
    fun dpToPxF(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun dip2px(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun screenWidth(context: Context?): Int = getScreenWidth(context)

    @JvmStatic
    fun screenHeight(context: Context?): Int = getScreenHeight(context)

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels
}
