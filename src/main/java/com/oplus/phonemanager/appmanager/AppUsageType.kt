package com.oplus.phonemanager.appmanager

/**
 * Defines a enum class describing the kind of app usage.
 */
enum class AppUsageType {
    /**
     * Network uses
     */
    NET_USAGE,

    /**
     * Battery uses
     */
    BATTER_USAGE
}
