/*
 * Drops taps that come within 500 ms of the last accepted one. For example, taps at 1000, 1300 and
 * 1600 ms: the first passes, the second is dropped (300 < 500), and the third passes (600 since
 * 1000).
 */
package com.ixtavio.overseas.ad.cmn.base.utils

import android.os.SystemClock
import android.view.View

/** A click listener that takes one tap in each half second. */
abstract class NoDoubleClickListener : View.OnClickListener {
    private var lastClick = 0L

    abstract fun onNoDoubleClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < MIN_INTERVAL_MS) return
        // Only accepted taps move the window, so a stream of dropped taps cannot block clicks
        // forever.
        lastClick = now
        onNoDoubleClick(v)
    }

    companion object {
        private const val MIN_INTERVAL_MS = 500L
    }
}
