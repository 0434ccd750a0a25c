/*
 * Adapts ed3 to readable names in both directions. The interface's own methods forward to ed3's,
 * and Callback implements ed3.a by routing its calls to onSyncFailed and onSyncSuccess.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.phonemanager.appmanager.appusage.entity.AppUsageType

/**
 * The sync manager under the cards' names: getSyncTime is [ed3.a], register is [ed3.d].
 */
interface SyncManager : ed3 {
    fun getSyncTime(usageType: AppUsageType): Long? = a(usageType)

    fun register(usageType: AppUsageType, callback: ed3.a) = d(usageType, callback)

    interface Callback : ed3.a {
        fun onSyncFailed(usageType: AppUsageType)

        fun onSyncSuccess(usageType: AppUsageType, syncTime: Long)

        override fun a(usageType: AppUsageType) = onSyncFailed(usageType)

        override fun b(usageType: AppUsageType, syncTime: Long) = onSyncSuccess(usageType, syncTime)
    }
}
