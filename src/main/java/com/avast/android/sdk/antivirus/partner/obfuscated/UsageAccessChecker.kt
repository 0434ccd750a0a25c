package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** Whether the app may read the usage statistics (usage access). */
object UsageAccessChecker {
    @JvmStatic
    fun hasUsageAccess(context: Context): Boolean = j54.a(context)
}

/** The screen-time card's name for the same check. */
object PermissionChecker {
    @JvmStatic
    fun hasPermission(context: Context): Boolean = j54.a(context)

    @JvmStatic
    fun hasUsageAccess(context: Context): Boolean = j54.a(context)
}
