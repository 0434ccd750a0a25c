package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The clean module's preferences (short name): a reads a value of the default's type, c writes a set. */
object to6 {
    @JvmStatic fun <T> a(context: Context, key: String, default: T): T = mm6.b(context, key, default)
    @JvmStatic fun c(context: Context, key: String, value: Set<String>) = mm6.d(context, key, value)
}
