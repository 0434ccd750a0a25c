/*
 * Names the three kinds of usage tracked: screen time, network and battery.
 */
package com.oplus.phonemanager.appmanager.appusage.entity

enum class AppUsageType {
    SCREEN_USAGE,
    NET_USAGE,
    BATTER_USAGE
}
