package com.avast.android.sdk.antivirus.partner.obfuscated

import com.coloros.phonemanager.common.statistics.StatisticsReporter
import android.content.Context

/** The statistics events of the background-scan virus dialog and the optimise dialog it may chain. */
class f18 private constructor() {

    /** "Not remind" pressed on the virus dialog. */
    fun c(context: Context) = StatisticsReporter.report(context, "virus_dialog_not_remind", "1")

    /** "Handle risk" pressed on the virus dialog. */
    fun d(context: Context) = StatisticsReporter.report(context, "virus_dialog_handle_risk", "1")

    /** The virus dialog shown with [count] apps, from [scanSource]. */
    fun e(context: Context, count: Int, scanSource: Int) =
        StatisticsReporter.report(context, "virus_dialog_show", "count=$count,source=$scanSource")

    /** "Ignore" pressed on the optimise dialog. */
    fun f(context: Context) = StatisticsReporter.report(context, "optimize_dialog_ignore", "1")

    /** "Go" pressed on the optimise dialog. */
    fun g(context: Context) = StatisticsReporter.report(context, "optimize_dialog_go", "1")

    /** The optimise dialog shown. */
    fun h(context: Context) = StatisticsReporter.report(context, "optimize_dialog_show", "1")

    companion object a {
        private val instance = f18()

        @JvmStatic
        fun a(): f18 = instance
    }
}
