package com.oplus.phonemanager.common.ad

import android.content.Context

/**
 * Whether the app shows ads. No ad SDK is part of the app yet (the ad controller that starts one
 * comes with the ads), so ads are off.
 */
object AdHelper {
    @JvmStatic
    fun isAdDisabled(): Boolean = true

    @JvmStatic
    fun isAdSupported(context: Context): Boolean = false
}
