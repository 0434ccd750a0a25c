package com.avast.android.sdk.antivirus.partner.obfuscated

import android.os.SystemClock

/** Click guard (short name): j is true for a click that follows the last one too quickly. */
object j01 {
    private const val INTERVAL_MILLIS = 500L
    private var lastClick = -INTERVAL_MILLIS

    @JvmStatic
    fun j(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val tooQuick = now > lastClick && now - lastClick < INTERVAL_MILLIS
        lastClick = now
        return tooQuick
    }
}
