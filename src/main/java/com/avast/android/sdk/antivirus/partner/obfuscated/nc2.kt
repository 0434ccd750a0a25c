/*
 * Collects the packages that answer the home intent once, on first use, and tests membership
 * against that set.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Intent
import com.coloros.phonemanager.common.BaseApplication

/**
 * Packages left out of the usage lists: the home-screen apps, whose time is the phone's own.
 */
object nc2 {
    /**
     * Computed on first access and cached for the process, so launchers installed afterwards are
     * not in the set.
     */
    private val launchers: Set<String> by lazy {
        BaseApplication.getAppContext().packageManager
            .queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
            .map { it.activityInfo.packageName }
            .toSet()
    }

    @JvmStatic
    fun d(pkg: String): Boolean = pkg in launchers
}
