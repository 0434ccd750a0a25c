package com.avast.android.sdk.antivirus.partner.obfuscated

import android.util.Log

/**
 * The app's log helper (short name): c info, k debug, p warning, g error, h error with its cause;
 * n whether the app logs for debugging.
 */
object u85 {
    private const val PREFIX = "PhoneManager."

    @JvmStatic
    fun c(tag: String, msg: String) {
        Log.i(PREFIX + tag, msg)
    }

    @JvmStatic
    fun k(tag: String, msg: String) {
        Log.d(PREFIX + tag, msg)
    }

    @JvmStatic
    fun p(tag: String, msg: String) {
        Log.w(PREFIX + tag, msg)
    }

    @JvmStatic
    fun g(tag: String, msg: String) {
        Log.e(PREFIX + tag, msg)
    }

    @JvmStatic
    fun h(tag: String, msg: String, e: Throwable) {
        Log.e(PREFIX + tag, msg, e)
    }

    @JvmStatic
    fun n(): Boolean = Log.isLoggable("PhoneManager", Log.DEBUG)
}
