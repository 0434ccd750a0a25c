/*
 * Checks through the package manager whether any activity resolves an intent, before the app
 * starts it.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.content.Intent

object IntentUtils {
    /** Whether an activity on the device handles [intent]. */
    @JvmStatic
    fun isIntentAvailable(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
}
