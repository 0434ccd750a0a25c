/*
 * Both forms end in ReportDelegate, so nothing is sent until an event sink is plugged in;
 * StatDelegate forwards to the form that takes transparent data.
 */
package com.ixtavio.ad.overseas.base.delegate

import android.content.Context

/**
 * The brand SDK's statistics service: each event goes to the SDK's event sink ([ReportDelegate]),
 * with the ad's transparent data when it has some.
 */
object AnalyzeServiceDelegate {
    @JvmField
    val analyzeService = AnalyzeService()

    class AnalyzeService {
        // The transparent entry replaces any caller key of the same name; a null value goes on as
        // an empty string.
        fun onEvent(context: Context?, transparent: String?, dataMap: Map<String, String>?) =
            ReportDelegate.onEvent(context, (dataMap ?: emptyMap()) + ("transparent" to transparent))

        fun onEvent(context: Context?, dataMap: Map<String, String>?) = ReportDelegate.onEvent(context, dataMap ?: emptyMap())
    }
}

/** The statistics of brand ad loads: as [AnalyzeServiceDelegate]. */
object StatDelegate {
    fun onEvent(context: Context?, transparent: String?, dataMap: Map<String, String>?) =
        AnalyzeServiceDelegate.analyzeService.onEvent(context, transparent, dataMap)
}
