/*
 * Dispatches blocks to the main looper, running them inline when the caller is already on it.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.os.Handler
import android.os.Looper

/** Runs a block on the main thread: at once when already there, else posted. */
object MainThreadPoster {
    /**
     * Created on the first post made off the main thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
