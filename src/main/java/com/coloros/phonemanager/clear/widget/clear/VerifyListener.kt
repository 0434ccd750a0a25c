/*
 * A one-method interface, so Kotlin callers can pass a lambda that takes the card's key.
 */
package com.coloros.phonemanager.clear.widget.clear

/** Told when the user confirms a scene card's clean, with the card's key. */
fun interface VerifyListener {
    fun onVerify(key: String)
}
