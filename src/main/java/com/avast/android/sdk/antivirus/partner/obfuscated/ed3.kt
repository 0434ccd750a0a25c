package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.phonemanager.appmanager.appusage.entity.AppUsageType

/**
 * The usage sync manager: b() syncs every type, d() adds a callback for a type, a() is a type's
 * last successful sync, c() drops the callbacks.
 */
interface ed3 {
    fun b()

    fun d(usageType: AppUsageType, callback: a)

    fun a(usageType: AppUsageType): Long?

    fun c()

    /** Sync outcome of one type: a() failed, b() succeeded at [syncTime]. */
    interface a {
        fun a(usageType: AppUsageType)

        fun b(usageType: AppUsageType, syncTime: Long)
    }
}
