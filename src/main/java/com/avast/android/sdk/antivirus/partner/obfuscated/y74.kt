/*
 * Runs a block only while its weak reference is uncleared, passing the reference rather than the
 * object.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import java.lang.ref.WeakReference

/** Runs work against a weakly held object, only while it is still there. */
class y74<T>(private val ref: WeakReference<T>) {
    fun a(block: (WeakReference<T>) -> Unit) {
        if (ref.get() != null) block(ref)
    }
}
