/*
 * Helpers that put app state into the Robolectric host. installApp registers a package with a
 * launcher activity, and use adds a resumed/paused event pair. seedBatteryRows builds and
 * registers a battery usage provider, then inserts rows into it. resetUsageEngine clears three
 * static fields by reflection. Every helper reads the current test's Application, so each test
 * must seed after its own setup.
 */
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
    /**
     * A getter, not a stored value, so each call gets the Application of the running test rather
     * than an earlier one's.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /** Installs [pkg] with a launcher activity, under [uid]; [apk] and [installer] when given. */
    @JvmStatic
    @JvmOverloads
    fun installApp(pkg: String, uid: Int, label: String = pkg.substringAfterLast('.'), apk: String? = null, installer: String? = null) {
        val shadowPm = shadowOf(context.packageManager)
        shadowPm.installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                this.uid = uid
                name = pkg
                // Label defaults to the last segment, so "com.example.maps" becomes "maps".
                nonLocalizedLabel = label
                sourceDir = apk
            }
        })
        // The same name goes in both installer arguments; with no installer nothing is set.
        if (installer != null) shadowPm.setInstallSourceInfo(pkg, installer, installer)
        // An activity named pkg.Main with a MAIN/LAUNCHER filter, so launcher queries find the
        // app.
        val activity = ComponentName(pkg, "$pkg.Main")
        shadowPm.addActivityIfNotPresent(activity)
        shadowPm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** [pkg] in front from [from] to [to]. */
    fun use(pkg: String, from: Long, to: Long) {
        val usm = shadowOf(context.getSystemService(UsageStatsManager::class.java))
        // The interval is to - from; both events carry the package name.
        usm.addEvent(pkg, from, UsageEvents.Event.ACTIVITY_RESUMED)
        usm.addEvent(pkg, to, UsageEvents.Event.ACTIVITY_PAUSED)
    }
}

/** Registers the battery-usage provider stand-in in the host and fills it with [rows]. */
fun seedBatteryRows(vararg rows: BatteryRow) {
    val context = RuntimeEnvironment.getApplication()
    // The provider is registered under BatteryUsageProvider.AUTHORITY, with
    // BatteryUsageStatsProvider as its class, in package com.oplus.battery.
    val info = android.content.pm.ProviderInfo().apply {
        authority = com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageProvider.AUTHORITY
        name = com.oplus.battery.usage.BatteryUsageStatsProvider::class.java.name
        packageName = "com.oplus.battery"
    }
    // Built and registered on every call, even with no rows, so the provider exists with an empty
    // table.
    org.robolectric.Robolectric.buildContentProvider(com.oplus.battery.usage.BatteryUsageStatsProvider::class.java).create(info)
    shadowOf(context.packageManager).addOrUpdateProvider(info)
    rows.forEach {
        // One insert per row, each with drain_type "APP".
        context.contentResolver.insert(com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageProvider.URI, android.content.ContentValues().apply {
            put("pkg_name", it.pkg)
            put("power", it.power)
            put("saved_time_millis", it.time)
            put("battery_level", it.level)
            put("drain_type", "APP")
        })
    }
}

class BatteryRow(val pkg: String, val power: Double, val time: Long, val level: Int)

/**
 * The usage engine keeps process-wide singletons (the database, the repositories, the manager);
 * a test's fresh Application must not see an earlier test's, so they are dropped here.
 */
fun resetUsageEngine() {
    /**
     * Each pair names a class and the static field set to null: INSTANCE, holder and instance.
     */
    listOf(
        com.oplus.phonemanager.appmanager.database.impl.UsageDatabase::class.java to "INSTANCE",
        com.avast.android.sdk.antivirus.partner.obfuscated.tj5::class.java to "holder",
        com.oplus.phonemanager.appmanager.appusage.core.AppUsageManager::class.java to "instance",
    ).forEach { (type, field) -> org.robolectric.util.ReflectionHelpers.setStaticField(type, field, null) }
}
