/*
 * Submits the block to a cached thread pool and waits for it up to the timeout.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** Runs a check on a worker thread and gives the default when it takes longer than allowed. */
object TimeoutUtil {
    private val executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun <T> runWithTimeout(block: () -> T, timeoutMillis: Long, defaultResult: T): T {
        // An exception thrown by the block reaches the caller wrapped in ExecutionException.
        val result = executor.submit(block)
        return try {
            result.get(timeoutMillis, TimeUnit.MILLISECONDS)
        } catch (e: TimeoutException) {
            // Cancel interrupts the worker; a block that ignores interrupts runs on, but its
            // result is dropped.
            result.cancel(true)
            defaultResult
        }
    }
}
