package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** Click and exposure events, counted through [StatsReporter]. */
object EventTracker {
    @JvmStatic
    fun trackEvent(context: Context, event: String) = StatsReporter.report(context, event, "1")
}
