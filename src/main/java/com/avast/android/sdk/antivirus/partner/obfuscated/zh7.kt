/*
 * Reports scene-card click events, each with its value, through StatisticsReporter in a single
 * call.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.coloros.phonemanager.common.statistics.StatisticsReporter
import android.content.Context

/** Click events of the scene cards (short name): d reports the event with its value. */
object zh7 {
    @JvmStatic fun d(context: Context, event: String, value: String, realtime: Boolean) =
        StatisticsReporter.report(context, event, value)
}
