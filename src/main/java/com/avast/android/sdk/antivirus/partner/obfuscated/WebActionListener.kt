/*
 * A single-method callback interface, taking no arguments and returning nothing.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** The web page's action listener: told when the page's view is shown. */
interface WebActionListener {
    fun onWebViewShow()
}
