/*
 * Each constant carries a capitalised string form in type, distinct from its name.
 */
package com.oplus.phonemanager.common.ad.entity

/** The ad platform the app uses on this device: none, AppLovin MAX, or the in-house ad SDK. */
enum class AdvertPlatform(val type: String) {
    NONE("None"),
    MAX("Max"),
    OPLUS("Oplus")
}
