/*
 * Opens a link with a view intent from the given activity.
 */
package com.ixtavio.ad.overseas.base.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object DeepLinkUtils {
    /** Opens the deep link (an app's page, a store page or a web page); false when nothing can. */
    @JvmStatic
    fun launchDeepLink(activity: Activity, link: String): Boolean = try {
        // Any exception, e.g. no app handling the link, yields false; the warning appears only
        // while LogTool is open.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        true
    } catch (e: Exception) {
        LogTool.warnWithThrowable("DeepLinkUtils", "cannot open $link", e)
        false
    }
}
