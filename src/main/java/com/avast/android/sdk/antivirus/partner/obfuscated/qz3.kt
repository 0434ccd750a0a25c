/*
 * Single-method functional interface, so a Kotlin lambda can implement it directly.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** Told when a file screen's delete is done (short name), with the screen's flag. */
fun interface qz3 {
    fun a(flag: Boolean)
}
