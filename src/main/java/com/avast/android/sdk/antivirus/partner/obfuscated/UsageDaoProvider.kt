/*
 * One interface for the four usage DAOs under short accessor names, with readable defaults for two
 * of them and the alias qq.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.phonemanager.appmanager.database.impl.BucketStatusDao
import com.oplus.phonemanager.appmanager.database.impl.battery.BatteryUsageDao
import com.oplus.phonemanager.appmanager.database.impl.net.NetUsageDao
import com.oplus.phonemanager.appmanager.database.impl.screen.AppUsageDao

/**
 * Gives the usage DAOs: b() bucket status, n() battery, o() screen time, v() network. The Room
 * database and the empty fallback both provide them.
 */
interface UsageDaoProvider {
    fun b(): BucketStatusDao

    fun n(): BatteryUsageDao

    fun o(): AppUsageDao

    fun v(): NetUsageDao

    /**
     * The readable defaults forward to the short-named methods, so implementers only supply those
     * four.
     */
    fun appUsageDao(): AppUsageDao = o()

    fun bucketStatusDao(): BucketStatusDao = b()
}

typealias qq = UsageDaoProvider
