package com.avast.android.sdk.antivirus.partner.obfuscated

/**
 * The app's log helper under its plain name; it writes through [u85].
 */
object AppLogger {
    @JvmStatic fun debug(tag: String, msg: String) = u85.k(tag, msg)
    @JvmStatic fun verbose(tag: String, msg: String) = u85.k(tag, msg)
    @JvmStatic fun info(tag: String, msg: String) = u85.c(tag, msg)
    @JvmStatic fun warn(tag: String, msg: String) = u85.p(tag, msg)
    @JvmStatic fun error(tag: String, msg: String) = u85.g(tag, msg)
    @JvmStatic fun log(tag: String, msg: String) = u85.c(tag, msg)
    @JvmStatic fun d(tag: String, msg: String) = u85.k(tag, msg)
    @JvmStatic fun i(tag: String, msg: String) = u85.c(tag, msg)
    @JvmStatic fun w(tag: String, msg: String) = u85.p(tag, msg)
    @JvmStatic fun e(tag: String, msg: String) = u85.g(tag, msg)
    @JvmStatic fun logWarning(tag: String, msg: String) = u85.p(tag, msg)
    @JvmStatic fun logError(tag: String, msg: String) = u85.g(tag, msg)
}
