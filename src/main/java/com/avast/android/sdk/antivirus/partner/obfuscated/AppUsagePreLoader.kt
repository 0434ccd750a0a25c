package com.avast.android.sdk.antivirus.partner.obfuscated

import androidx.lifecycle.MutableLiveData
import com.oplus.phonemanager.appmanager.appusage.entity.AppUsagePreLoadState
import com.oplus.phonemanager.appmanager.appusage.entity.AppUsageType
import kotlinx.coroutines.Deferred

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
}

typealias cd3 = AppUsagePreLoader
