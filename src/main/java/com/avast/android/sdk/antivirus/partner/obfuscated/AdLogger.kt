/*
 * Prefixes each tag with "Ad." so ad logs share one tag family, and answers isAdEnabled by
 * delegating to z6.o.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The ad managers' log, and whether the user lets ads show. */
object AdLogger {
    @JvmStatic
    fun debug(tag: String, msg: String) = u85.k("Ad.$tag", msg)

    @JvmStatic
    fun error(tag: String, msg: String) = u85.g("Ad.$tag", msg)

    @JvmStatic
    fun isAdEnabled(context: Context?): Boolean = z6.o(context)
}
