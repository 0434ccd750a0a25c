package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/**
 * The app's event statistics (a plain stand-in of the statistics SDK: events go to the log).
 */
object StatsReporter {
    private const val TAG = "StatsReporter"

    @JvmStatic
    fun report(context: Context, event: String, value: String) = u85.c(TAG, "$event=$value")

    @JvmStatic
    fun onEvent(context: Context, category: String, event: String, params: Map<String, String>?) =
        u85.c(TAG, "$category#$event $params")

    @JvmStatic
    fun reportEvent(context: Context, category: String, event: String, params: Map<String, String>?) =
        onEvent(context, category, event, params)
}
