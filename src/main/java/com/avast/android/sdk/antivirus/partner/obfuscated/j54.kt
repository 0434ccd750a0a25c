/*
 * Checks usage access by asking AppOpsManager about this process's uid and package.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

/** Whether the app holds usage access (the usage-stats app op). */
object j54 {
    @JvmStatic
    fun a(context: Context): Boolean {
        // Without an AppOpsManager service the app is treated as lacking access.
        val appOps = context.getSystemService(AppOpsManager::class.java) ?: return false
        // Only MODE_ALLOWED counts; default, ignored or errored modes all return false.
        return appOps.unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName
        ) == AppOpsManager.MODE_ALLOWED
    }
}
