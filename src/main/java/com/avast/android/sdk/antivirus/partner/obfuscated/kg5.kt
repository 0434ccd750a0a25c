package com.avast.android.sdk.antivirus.partner.obfuscated

/** The app's log helper (short name) of the clean module: c info, g error; it writes through [u85]. */
object kg5 {
    @JvmStatic fun c(tag: String, msg: String) = u85.c(tag, msg)
    @JvmStatic fun g(tag: String, msg: String) = u85.g(tag, msg)
}
