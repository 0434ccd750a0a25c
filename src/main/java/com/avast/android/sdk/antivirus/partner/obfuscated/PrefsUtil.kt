package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The widgets' preferences, in the app's preferences ([mm6]). */
object PrefsUtil {
    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) = mm6.d(context, key, value)
}
