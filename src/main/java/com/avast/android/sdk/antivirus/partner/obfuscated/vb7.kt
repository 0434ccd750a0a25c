/*
 * Hands background work to one shared cached pool: idle threads are reused, new ones start when
 * all are busy, and every thread is a daemon.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The ad SDK's worker pool: [d] runs a block on it. */
object vb7 {
    private val pool: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "ovas-ad-worker").apply { isDaemon = true }
    }

    @JvmStatic
    fun d(block: () -> Unit) {
        pool.execute(block)
    }
}
