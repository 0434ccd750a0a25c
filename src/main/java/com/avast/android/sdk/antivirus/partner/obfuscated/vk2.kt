/*
 * Debounces taps: only an accepted tap moves the recorded time, so a run of quick repeats is
 * measured from the first tap, not the latest.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.os.SystemClock

/** Guards a button against a double tap: a tap within 500 ms of the last one taken is a repeat. */
object vk2 {
    private const val INTERVAL = 500L
    /**
     * Starting one interval in the past lets even a first tap at 0 ms pass, since 0 - (-500) = 500
     * is not under 500.
     */
    private var lastTime = -INTERVAL

    @JvmStatic
    @Synchronized
    fun a(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now >= lastTime && now - lastTime < INTERVAL) {
            return true
        }
        lastTime = now
        return false
    }
}
