package com.avast.android.sdk.antivirus.partner.obfuscated

/**
 * The app's log helper under the short plain name the config code uses; it writes through [u85].
 */
object AppLog {
    @JvmStatic fun d(tag: String, msg: String) = u85.k(tag, msg)
    @JvmStatic fun e(tag: String, msg: String) = u85.g(tag, msg)
    /** The partner SDK's file submission logs through `logger().d(msg)`. */
    @JvmStatic fun logger() = this
    fun d(msg: String) = d("AvSdk", msg)
}
