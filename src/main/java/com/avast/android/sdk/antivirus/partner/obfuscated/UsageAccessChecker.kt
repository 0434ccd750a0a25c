/*
 * Offers two names for one check, both answered by the same j54 call, so they always agree.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** Whether the app may read the usage statistics (usage access), under the names its callers use. */
object UsageAccessChecker {
    @JvmStatic
    fun hasUsageAccess(context: Context): Boolean = j54.a(context)

    @JvmStatic
    fun hasPermission(context: Context): Boolean = j54.a(context)
}
