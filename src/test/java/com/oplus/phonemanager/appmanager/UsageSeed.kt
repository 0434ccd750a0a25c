package com.oplus.phonemanager.appmanager

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Seeds the host (Robolectric) with installed apps and their usage. */
object UsageSeed {
    private val context get() = RuntimeEnvironment.getApplication()

    /** Installs [pkg] with a launcher activity, under [uid]. */
    fun installApp(pkg: String, uid: Int) {
        val shadowPm = shadowOf(context.packageManager)
        shadowPm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                this.uid = uid
                name = pkg
                nonLocalizedLabel = pkg.substringAfterLast('.')
            }
        })
        val activity = ComponentName(pkg, "$pkg.Main")
        shadowPm.addActivityIfNotPresent(activity)
        shadowPm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** [pkg] in front from [from] to [to]. */
    fun use(pkg: String, from: Long, to: Long) {
        val usm = shadowOf(context.getSystemService(UsageStatsManager::class.java))
        usm.addEvent(pkg, from, UsageEvents.Event.ACTIVITY_RESUMED)
        usm.addEvent(pkg, to, UsageEvents.Event.ACTIVITY_PAUSED)
    }
}
