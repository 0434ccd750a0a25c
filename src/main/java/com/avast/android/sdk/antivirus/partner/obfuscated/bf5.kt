package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * The after-uninstall clean dialog's configuration (short name), as the cloud config stores it in
 * the app's preferences, with its defaults: a the apps on top that may show it (by default the home
 * screens), b the most shows within c days, d the junk size in bytes it needs, e the hours between
 * shows.
 */
object bf5 {
    const val KEY_ALLOW_LIST = "uninstall_dialog_allow_list"
    const val KEY_MAX_SHOWS = "uninstall_dialog_max_shows"
    const val KEY_WINDOW_DAYS = "uninstall_dialog_window_days"
    const val KEY_SIZE_THRESHOLD = "uninstall_dialog_size_threshold"
    const val KEY_RULE_HOURS = "uninstall_dialog_rule_hours"

    @JvmStatic fun a(context: Context): List<String>? =
        mm6.b<Set<String>?>(context, KEY_ALLOW_LIST, null)?.toList()
            ?: context.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_ALL
            ).map { it.activityInfo.packageName }

    @JvmStatic fun b(context: Context): Int = mm6.b(context, KEY_MAX_SHOWS, 3)
    @JvmStatic fun c(context: Context): Int = mm6.b(context, KEY_WINDOW_DAYS, 7)
    @JvmStatic fun d(context: Context): Long = mm6.b(context, KEY_SIZE_THRESHOLD, 100L * 1024 * 1024)
    @JvmStatic fun e(context: Context): Int = mm6.b(context, KEY_RULE_HOURS, 24)
}
