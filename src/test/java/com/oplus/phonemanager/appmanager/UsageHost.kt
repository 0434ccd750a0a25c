package com.oplus.phonemanager.appmanager

import android.net.ConnectivityManager
import com.avast.android.sdk.antivirus.partner.obfuscated.ad7
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.oplus.phonemanager.common.widget.BaseUserStatementActivity
import org.robolectric.RuntimeEnvironment

/**
 * The host's state for a start run of the app-usage screen: three installed apps with screen
 * time, network buckets and battery snapshots of today, and a user who accepted the statement.
 */
object UsageHost {
    @JvmStatic
    fun seed() {
        val context = RuntimeEnvironment.getApplication()
        ShadowNetworkStatsManager.publish()
        mm6.d(context, BaseUserStatementActivity.KEY_STATEMENT_ACCEPTED, true)
        val apps = listOf("com.example.maps" to 10001, "com.example.chat" to 10002, "com.example.news" to 10003)
        apps.forEach { (pkg, uid) -> UsageSeed.installApp(pkg, uid) }
        val now = System.currentTimeMillis()
        val unit = minOf(30 * 60_000L, now - ad7.n()) / 6
        UsageSeed.use("com.example.maps", now - 6 * unit, now - 3 * unit)
        UsageSeed.use("com.example.chat", now - 3 * unit, now - unit)
        UsageSeed.use("com.example.news", now - unit, now)
        val inToday = (if (ad7.r()) ad7.q() else ad7.n()) + 60_000L
        ShadowNetworkStatsManager.seeded.clear()
        apps.forEachIndexed { index, (_, uid) ->
            ShadowNetworkStatsManager.seeded += ShadowNetworkStatsManager.Seeded(
                ConnectivityManager.TYPE_WIFI, uid, inToday, (index + 1) * 20_000_000L, (index + 1) * 2_000_000L
            )
        }
        seedBatteryRows(
            BatteryRow("com.example.maps", 600.0, inToday + 3_600_000L, 80),
            BatteryRow("com.example.chat", 300.0, inToday + 3_600_000L, 80),
            BatteryRow("com.example.news", 100.0, inToday + 3_600_000L, 80),
        )
    }
}
