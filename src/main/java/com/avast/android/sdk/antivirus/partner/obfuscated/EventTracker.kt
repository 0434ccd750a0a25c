package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import com.coloros.phonemanager.common.BaseApplication

/** Click and exposure events, counted through [StatsReporter]. */
object EventTracker {
    @JvmStatic
    fun trackEvent(context: Context, event: String) = StatsReporter.report(context, event, "1")

    @JvmStatic
    fun track(context: Context?, event: String, value: String) =
        StatsReporter.report(context ?: BaseApplication.getAppContext(), event, value)
}
