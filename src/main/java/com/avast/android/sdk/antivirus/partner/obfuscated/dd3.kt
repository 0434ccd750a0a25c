package com.avast.android.sdk.antivirus.partner.obfuscated

import android.graphics.Bitmap
import com.oplus.phonemanager.appmanager.appusage.entity.AppUsageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The usage stats manager: a() network, c() battery, e() screen time, b() one type (cached),
 * d() the detail rows of the given (package, time) lists. The load*Async calls are the preload
 * manager's names for the same work.
 */
interface dd3 {
    suspend fun a(): x05

    suspend fun b(type: AppUsageType): j00

    suspend fun c(): s30

    fun d(list: List<List<Pair<String, Long>>>): Array<List<Triple<Bitmap, String, Long>>>

    suspend fun e(): xd6

    suspend fun queryUsage(type: AppUsageType): j00 = b(type)

    fun loadNetUsageAsync(): Deferred<j00> = CoroutineScope(Dispatchers.IO).async { b(AppUsageType.NET_USAGE) }

    fun loadBatteryUsageAsync(): Deferred<j00> = CoroutineScope(Dispatchers.IO).async { b(AppUsageType.BATTER_USAGE) }

    fun loadScreenUsageAsync(): Deferred<j00> = CoroutineScope(Dispatchers.IO).async { b(AppUsageType.SCREEN_USAGE) }
}

typealias AppUsageStatsManager = dd3

/** The cards' name for the stats manager; queryUsage is [dd3.b]. */
typealias StatsManager = dd3
