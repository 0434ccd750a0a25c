/*
 * Null-tolerant close helpers for provider clients and cursors that log failures instead of
 * throwing, a time formatter for logs, and a provider lookup by URI authority.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri

/** Time as text for the logs. */
fun Long.formatTime(): String = ad7.b(this)

fun ContentProviderClient?.closeClient() {
    try {
        this?.close()
    } catch (e: Exception) {
        u85.g("Extensions", "close client: $e")
    }
}

fun Cursor?.closeCursor() {
    try {
        // An already closed cursor is skipped, so calling this twice is harmless.
        if (this != null && !isClosed) close()
    } catch (e: Exception) {
        u85.g("Extensions", "close cursor: $e")
    }
}

/** Whether a content provider answers for [uri]. */
fun Context.isProviderEnabled(uri: Uri): Boolean {
    // A URI without an authority cannot name a provider.
    val authority = uri.authority ?: return false
    return packageManager.resolveContentProvider(authority, 0) != null
}
