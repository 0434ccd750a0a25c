/*
 * A single process-wide instance of qq that serves four DAO objects. Each DAO is built on its
 * first request and reused afterward. getInstance uses double-checked locking on a volatile field,
 * so concurrent first calls create only one instance.
 */
package com.oplus.phonemanager.appmanager.database.emptyimpl

import com.avast.android.sdk.antivirus.partner.obfuscated.f80
import com.avast.android.sdk.antivirus.partner.obfuscated.p30
import com.avast.android.sdk.antivirus.partner.obfuscated.pq
import com.avast.android.sdk.antivirus.partner.obfuscated.qq
import com.avast.android.sdk.antivirus.partner.obfuscated.t05
import com.oplus.phonemanager.appmanager.database.impl.BucketStatusDao
import com.oplus.phonemanager.appmanager.database.impl.battery.BatteryUsageDao
import com.oplus.phonemanager.appmanager.database.impl.net.NetUsageDao
import com.oplus.phonemanager.appmanager.database.impl.screen.AppUsageDao

class UsageDatabaseEmptyImpl private constructor() : qq {

    companion object {
        @Volatile
        private var instance: qq? = null

        /**
         * The second null check inside the lock stops a thread that waited on the lock from
         * building a second instance.
         */
        fun getInstance() = instance ?: synchronized(UsageDatabaseEmptyImpl::class) {
            instance ?: UsageDatabaseEmptyImpl().also { instance = it }
        }
    }


    /**
     * Kotlin lazy defaults to synchronized initialization, so each DAO is constructed only once,
     * even under concurrent access.
     */
    private val appUsageDaoLazy: Lazy<pq> = lazy {
        pq()
    }

    private val batteryUsageDaoLazy: Lazy<p30> = lazy {
        p30()
    }

    private val bucketStatusDaoLazy: Lazy<f80> = lazy {
        f80()
    }

    private val netUsageDaoLazy: Lazy<t05> = lazy {
        t05()
    }

    override fun b(): BucketStatusDao {
        return bucketStatusDaoLazy.value
    }

    override fun n(): BatteryUsageDao {
        return batteryUsageDaoLazy.value
    }

    override fun o(): AppUsageDao {
        return appUsageDaoLazy.value
    }

    override fun v(): NetUsageDao {
        return netUsageDaoLazy.value
    }
}
