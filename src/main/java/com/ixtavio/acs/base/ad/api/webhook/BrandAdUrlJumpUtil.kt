/*
 * Hands non-web links to the system with ACTION_VIEW and reports whether an app accepted them.
 */
package com.ixtavio.acs.base.ad.api.webhook

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a link of an ad page that is no web page (a deeplink, a store link) in the app it names. */
object BrandAdUrlJumpUtil {
    @JvmStatic
    fun openRedirectUrl(context: Context, url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        // Null, web and file schemes return false and are left to the caller.
        if (uri.scheme == null || uri.scheme == "http" || uri.scheme == "https" || uri.scheme == "file") return false
        return try {
            // NEW_TASK is required when context is not an Activity, for example the application
            // context.
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
