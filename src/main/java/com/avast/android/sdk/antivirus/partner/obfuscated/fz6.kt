package com.avast.android.sdk.antivirus.partner.obfuscated

import com.coloros.phonemanager.common.statistics.StatisticsReporter
import android.content.Context

/** Statistics of the clean module (short name): M counts the after-uninstall clean being triggered. */
object fz6 {
    @JvmStatic fun M(context: Context) = StatisticsReporter.report(context, "uninstall_clear_triggered", "1")
}
