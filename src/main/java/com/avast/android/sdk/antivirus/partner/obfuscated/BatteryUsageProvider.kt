/*
 * Builds the URI once from AUTHORITY plus the battery_usage path, so BatteryStatsContract and
 * readers share one instance.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.net.Uri

/** The system's battery-usage content provider, which keeps per-app power snapshots. */
object BatteryUsageProvider {
    const val AUTHORITY = "battery.usage.stats"

    @JvmField
    val URI: Uri = Uri.parse("content://$AUTHORITY/battery_usage")
}
