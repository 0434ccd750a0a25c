/*
 * Detects whether any activity answers the system's data-usage settings intent, by asking the
 * package manager to resolve it.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Whether the device has its own data-usage warning screen, in which case the app's daily traffic
 * warning is left to it.
 */
object zh1 {
    @JvmStatic
    fun k(context: Context): Boolean =
        context.packageManager.queryIntentActivities(Intent(Settings.ACTION_DATA_USAGE_SETTINGS), 0).isNotEmpty()
}
