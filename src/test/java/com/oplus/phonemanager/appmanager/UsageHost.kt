/*
 * Builds the host state for one run of the app-usage screen. seed() installs three apps and hands
 * fixed figures to seed(usages). That overload registers the netstats service and stores the
 * statement-accepted key through mm6.d. It then lays screen time back to back going back from now,
 * files one mobile bucket per app, and writes battery rows scaled to the device capacity. The apps
 * must be installed first, because their uids come from getApplicationInfo, which throws for
 * unknown packages.
 */
package com.oplus.phonemanager.appmanager

import android.net.ConnectivityManager
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.ad7
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.oplus.phonemanager.common.widget.BaseUserStatementActivity
import org.robolectric.RuntimeEnvironment

/**
 * The host's state for a start run of the app-usage screen: installed apps with screen time,
 * network buckets and battery snapshots of today, and a user who accepted the statement.
 */
object UsageHost {
    /** Today's use of an installed app: screen minutes, mobile bytes, share of the battery in percent. */
    class Usage(val pkg: String, val minutes: Long, val mobileBytes: Long, val batteryPercent: Double)

    /** The fixed seed: three installed apps and their use. */
    @JvmStatic
    fun seed() {
        listOf("com.example.maps" to 10001, "com.example.chat" to 10002, "com.example.news" to 10003)
            .forEach { (pkg, uid) -> UsageSeed.installApp(pkg, uid) }
        /**
         * Listed longest first; for example maps: 15 minutes, 22000000 mobile bytes, 15 % of the
         * battery.
         */
        seed(listOf(Usage("com.example.maps", 15, 22_000_000L, 15.0),
            Usage("com.example.chat", 10, 44_000_000L, 7.5), Usage("com.example.news", 5, 66_000_000L, 2.5)))
    }

    /** Seeds [usages] of installed apps: their screen time lies back to back before now, within today. */
    @JvmStatic
    fun seed(usages: List<Usage>) {
        val context = RuntimeEnvironment.getApplication()
        ShadowNetworkStatsManager.publish()
        mm6.d(context, BaseUserStatementActivity.KEY_STATEMENT_ACCEPTED, true)
        var end = System.currentTimeMillis()
        val inToday = (if (ad7.r()) ad7.q() else ad7.n()) + 60_000L
        val capacity = BatteryUtils.getBatteryCapacity(context)
        // Only the buckets added below remain.
        ShadowNetworkStatsManager.seeded.clear()
        usages.forEach {
            // Intervals run backward and never start before ad7.n(). With the fixed seed, maps
            // runs from 15 minutes before now to now, chat from 25 to 15 minutes before now, and
            // news from 30 to 25; a clamped interval is shorter or empty.
            val start = maxOf(ad7.n(), end - it.minutes * 60_000L)
            UsageSeed.use(it.pkg, start, end)
            end = start
            val uid = context.packageManager.getApplicationInfo(it.pkg, 0).uid
            ShadowNetworkStatsManager.seeded += ShadowNetworkStatsManager.Seeded(
                ConnectivityManager.TYPE_MOBILE, uid, inToday, it.mobileBytes, 0L)
        }
        seedBatteryRows(*usages.map {
            // power is capacity * percent / 100; with a capacity of 4000, 15 % gives 600. Every
            // row is filed at inToday + 1 hour with level 80.
            BatteryRow(it.pkg, capacity * it.batteryPercent / 100, inToday + 3_600_000L, 80)
        }.toTypedArray())
    }
}
