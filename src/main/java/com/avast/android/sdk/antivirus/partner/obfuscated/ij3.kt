/*
 * Declares a single no-argument callback, a(), that implementers receive.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** Told when a widget that the app asked for has been added (short name). */
interface ij3 {
    fun a()
}
