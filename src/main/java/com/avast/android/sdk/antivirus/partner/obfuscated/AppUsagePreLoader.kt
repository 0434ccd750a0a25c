/*
 * Declares a preload service keyed by AppUsageType and layers alias methods over it as default
 * methods. Implementers write only the plain-named members, and callers may use any name. The one
 * alias with logic is getPreloadResult. It reads the Deferred's value only once the job has
 * completed and was not cancelled, and it yields null when that value is not a j00.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import androidx.lifecycle.MutableLiveData
import com.oplus.phonemanager.appmanager.appusage.entity.AppUsagePreLoadState
import com.oplus.phonemanager.appmanager.appusage.entity.AppUsageType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * The usage preload manager, under its plain names and the short ones of AppUsageManager
 * (a preloads one type, c preloads all).
 */
interface AppUsagePreLoader {
    fun preLoadAppUsageAsync(usageType: AppUsageType)

    fun getPreLoadStateLiveData(usageType: AppUsageType): MutableLiveData<AppUsagePreLoadState>?

    fun preLoadAllAppUsageAsync()

    fun clear()

    fun getPreLoadState(usageType: AppUsageType): AppUsagePreLoadState?

    fun getPreLoadJob(usageType: AppUsageType): Deferred<*>?

    fun resetPreLoad(usageType: AppUsageType)

    fun a(usageType: AppUsageType) = preLoadAppUsageAsync(usageType)

    fun c() = preLoadAllAppUsageAsync()

    // The cards' names.
    fun getPreloadState(usageType: AppUsageType): AppUsagePreLoadState? = getPreLoadState(usageType)

    fun getStateLiveData(usageType: AppUsageType): MutableLiveData<AppUsagePreLoadState>? = getPreLoadStateLiveData(usageType)

    /** The finished preload's result, or null when it has not finished. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getPreloadResult(usageType: AppUsageType): j00? =
        getPreLoadJob(usageType)?.takeIf { it.isCompleted && !it.isCancelled }?.getCompleted() as? j00

    fun clear(usageType: AppUsageType) = resetPreLoad(usageType)
}

/**
 * cd3 and PreLoadManager both name this interface.
 */
typealias cd3 = AppUsagePreLoader

typealias PreLoadManager = AppUsagePreLoader
