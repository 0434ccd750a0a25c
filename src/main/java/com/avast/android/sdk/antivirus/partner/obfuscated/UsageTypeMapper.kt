/*
 * A singleton table from card type numbers to usage types; an unmapped number gives null from map
 * lookups.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.phonemanager.appmanager.appusage.entity.AppUsageType

/** Card type to usage type: 0 screen time, 1 network, 2 battery. */
class UsageTypeMapper private constructor() {
    val map: Map<Int, AppUsageType> = mapOf(
        0 to AppUsageType.SCREEN_USAGE,
        1 to AppUsageType.NET_USAGE,
        2 to AppUsageType.BATTER_USAGE
    )

    companion object {
        @JvmStatic
        val instance = UsageTypeMapper()
    }
}
