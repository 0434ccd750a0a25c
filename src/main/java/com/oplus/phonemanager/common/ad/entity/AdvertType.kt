/*
 * Ordinals follow declared order: NONE 0, NATIVE 1, INTERSTITIAL 2.
 */
package com.oplus.phonemanager.common.ad.entity

/** The kind of ad a placement asks for. */
enum class AdvertType {
    NONE,
    NATIVE,
    INTERSTITIAL
}
