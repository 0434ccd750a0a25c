package com.avast.android.sdk.antivirus.partner.obfuscated

/** The ad log (short name): `r` info. */
object a5 {
    @JvmStatic
    fun r(tag: String, msg: String) = u85.c("Ad.$tag", msg)
}
