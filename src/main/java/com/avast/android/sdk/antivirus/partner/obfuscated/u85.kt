package com.avast.android.sdk.antivirus.partner.obfuscated

import com.coloros.phonemanager.common.log.AppLogger

/**
 * The app's log helper (short name): c info, k debug, p warning, g error; it writes through [AppLogger].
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
}
