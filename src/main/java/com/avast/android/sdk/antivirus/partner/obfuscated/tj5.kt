/*
 * Builds one process-wide set of usage repositories over a shared bucket-status DAO. The first
 * call to a() opens app_usage.db and forces a writable open. If that throws, the empty store is
 * used instead, and all three repositories are built once over whichever provider was chosen. Each
 * repository gets its own expire duration, first-sync span and bucket size from the companion's
 * configurations.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import com.oplus.phonemanager.appmanager.database.emptyimpl.UsageDatabaseEmptyImpl
import com.oplus.phonemanager.appmanager.database.impl.BucketStatusDaoProxy
import com.oplus.phonemanager.appmanager.database.impl.UsageDatabase
import com.oplus.phonemanager.appmanager.database.impl.battery.BatteryUsageDaoProxy
import com.oplus.phonemanager.appmanager.database.impl.battery.BatteryUsageRepository
import com.oplus.phonemanager.appmanager.database.impl.net.NetUsageDaoProxy
import com.oplus.phonemanager.appmanager.database.impl.net.NetUsageRepository
import com.oplus.phonemanager.appmanager.database.impl.screen.AppUsageDaoProxy
import com.oplus.phonemanager.appmanager.database.impl.screen.AppUsageRepository

/**
 * Holds the usage repositories over the DAOs of app_usage.db (the empty fallback when the
 * database cannot be opened): c() screen time, d() battery, e() network.
 */
class tj5 private constructor(context: Context, provider: UsageDaoProvider) {
    /**
     * One bucket-status DAO is shared by the screen, battery and network repositories.
     */
    private val bucketDao = BucketStatusDaoProxy(provider.b())
    private val screen: jq = AppUsageRepository(context, AppUsageDaoProxy(provider.o()), bucketDao, SCREEN_CONFIG)
    private val battery: o30 = BatteryUsageRepository(BatteryUsageDaoProxy(provider.n()), BATTERY_CONFIG, bucketDao, context)
    private val network: o15 = NetUsageRepository(context, NetUsageDaoProxy(provider.v()), bucketDao, NET_CONFIG)

    fun c(): jq = screen

    fun d(): o30 = battery

    fun e(): o15 = network

    companion object f {
        private const val HOUR = 60 * 60 * 1000L
        private const val DAY = 24 * HOUR
        /**
         * Screen time: 62-day expire duration, 31-day first sync, one-hour buckets (3,600,000 ms).
         */
        private val SCREEN_CONFIG = RepoConfig(expireDuration = 62 * DAY, firstSyncDuration = 31 * DAY, bucketInterval = HOUR)
        /**
         * Network: 62-day expire duration, 62-day first sync, one-day buckets (86,400,000 ms).
         */
        private val NET_CONFIG = RepoConfig(expireDuration = 62 * DAY, firstSyncDuration = 62 * DAY, bucketInterval = DAY)
        /**
         * Battery: 7-day expire duration, 2-day first sync, half-hour buckets (1,800,000 ms).
         */
        private val BATTERY_CONFIG = RepoConfig(expireDuration = 7 * DAY, firstSyncDuration = 2 * DAY, bucketInterval = HOUR / 2)

        @Volatile
        private var holder: tj5? = null

        @JvmStatic
        fun a(context: Context): tj5 = holder ?: synchronized(this) {
            // Only the application context is kept in the singleton, and the provider is opened
            // only for the first caller.
            holder ?: tj5(context.applicationContext, openProvider(context)).also { holder = it }
        }

        private fun openProvider(context: Context): UsageDaoProvider = try {
            // Reading writableDatabase forces the open now, so an unopenable database fails here
            // rather than inside a later query.
            UsageDatabase.getDatabase(context).also { it.openHelper.writableDatabase }
        } catch (e: Throwable) {
            u85.g("tj5", "open app_usage.db failed, using the empty store: $e")
            UsageDatabaseEmptyImpl.getInstance()
        }
    }
}
