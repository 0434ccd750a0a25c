/*
 * Forwards log calls to AppLogger at info, debug, warn and error levels. h appends the cause's
 * full stack trace to the message.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.util.Log
import com.coloros.phonemanager.common.log.AppLogger

/**
 * The app's log helper (short name): c info, k debug, p warning, g error, h error with its cause;
 * n whether the app logs for debugging; it writes through [AppLogger].
 */
object u85 {
    @JvmStatic
    fun c(tag: String, msg: String) = AppLogger.info(tag, msg)

    @JvmStatic
    fun k(tag: String, msg: String) = AppLogger.debug(tag, msg)

    @JvmStatic
    fun p(tag: String, msg: String) = AppLogger.warn(tag, msg)

    @JvmStatic
    fun g(tag: String, msg: String) = AppLogger.error(tag, msg)

    @JvmStatic
    fun h(tag: String, msg: String, e: Throwable) {
        AppLogger.error(tag, "$msg: ${Log.getStackTraceString(e)}")
    }

    /**
     * Checks the "PhoneManager" tag at DEBUG, so the answer follows the device's log-level setting
     * for that tag.
     */
    @JvmStatic
    fun n(): Boolean = Log.isLoggable("PhoneManager", Log.DEBUG)
}
