/*
 * isSupported is the negation of kz0.o, so any change to that check flips the widgets' gate.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/**
 * The clean widgets' gate: isSupported tells that a widget must first send the user into the app,
 * which is so until the user has accepted the user statement.
 */
object ClearUtil {
    @JvmStatic
    fun isSupported(context: Context): Boolean = !kz0.o(context)
}
