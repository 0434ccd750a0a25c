package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The scene cards' preferences (short name): a reads a value of the default's type. */
object x26 {
    @JvmStatic fun <T> a(context: Context, key: String, default: T): T? = mm6.b(context, key, default)
}
