package com.avast.android.sdk.antivirus.partner.obfuscated

/** The app's log helper under another plain name; it writes through [u85]. */
object LogUtil {
    @JvmStatic fun d(tag: String, msg: String) = u85.k(tag, msg)
    @JvmStatic fun w(tag: String, msg: String) = u85.p(tag, msg)
    @JvmStatic fun e(tag: String, msg: String) = u85.g(tag, msg)
}
