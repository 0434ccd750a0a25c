/*
 * Exposes the battery-usage provider's URI under a second name; both fields point at one Uri
 * instance.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.net.Uri

/** The battery statistics list; served by the same provider as [BatteryUsageProvider]. */
object BatteryStatsContract {
    @JvmField
    val URI_BATTERY_STATS_LIST: Uri = BatteryUsageProvider.URI
}
