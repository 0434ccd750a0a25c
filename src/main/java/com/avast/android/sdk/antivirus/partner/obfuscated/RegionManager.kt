/*
 * Keeps the region last passed to init in a volatile field; getRegion gives null before init.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The region the SDK was started for. */
object RegionManager {
    @Volatile
    private var region: String? = null

    @JvmStatic
    fun init(context: Context?, region: String?) {
        this.region = region
    }

    @JvmStatic
    fun getRegion(context: Context?): String? = region
}
