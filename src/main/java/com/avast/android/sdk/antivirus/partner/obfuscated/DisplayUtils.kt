package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** dp to pixels. */
object DisplayUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = jn7.e(context, dp)
}

/** dp to pixels, with the arguments the other way round. */
object SizeUtils {
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int = jn7.e(context, dp)
}
