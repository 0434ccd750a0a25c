/*
 * Availability contract for usage sources; e() returns "available" unless a source overrides it.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** A usage data source: whether it can be read here, and why not (e()). */
interface nf3 {
    fun available(): Boolean

    fun e(): String = "available"
}
