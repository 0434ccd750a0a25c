/*
 * Screen metrics for layout: dp conversion in either argument order, the screen width in pixels
 * from the current display metrics, and the navigation bar's bottom inset.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.app.Activity
import android.content.Context
import android.view.WindowInsets

/** Sizes of the screen and its bars, and dp to pixels ([jn7.e]). */
object DisplayUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = jn7.e(context, dp)

    /** The same, with the arguments the other way round. */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int = jn7.e(context, dp)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The navigation bar's height, 0 while the window is not attached. */
    @JvmStatic
    fun getNavigationBarHeight(activity: Activity): Int =
        activity.window.decorView.rootWindowInsets?.getInsets(WindowInsets.Type.navigationBars())?.bottom ?: 0
}
