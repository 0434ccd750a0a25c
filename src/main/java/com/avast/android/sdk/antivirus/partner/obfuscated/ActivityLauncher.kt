/*
 * Checks whether any activity answers an intent, and starts one if so. It returns false instead of
 * throwing when none does. The action-string overloads wrap the action in a bare Intent.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/** Starts screens that may not exist on the device. */
object ActivityLauncher {
    @JvmStatic
    fun canResolve(context: Context, action: String): Boolean = isActivityAvailable(context, Intent(action))

    @JvmStatic
    fun isActivityAvailable(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()

    @JvmStatic
    fun launch(context: Context, action: String): Boolean = launch(context, Intent(action))

    @JvmStatic
    fun launch(context: Context, intent: Intent): Boolean = try {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        u85.p("ActivityLauncher", "no activity for $intent")
        false
    }
}
