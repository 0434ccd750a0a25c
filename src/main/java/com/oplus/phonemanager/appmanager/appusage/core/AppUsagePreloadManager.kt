/*
 * Starts background preloading of app usage data for each AppUsageType and shows each type's
 * progress as LiveData. A preload request launches an IO coroutine on a supervisor scope. That
 * coroutine posts PRE_LOADING, asks the lazily obtained stats manager for that type's Deferred,
 * stores it in preloadJobs and posts PRE_LOADING_COMPLETE. Callers observe the state map and fetch
 * the stored Deferred for results, while reset and clear set states back to NO_PRE_LOADING and
 * drop stored Deferreds.
 */
package com.oplus.phonemanager.appmanager.appusage.core

import androidx.lifecycle.MutableLiveData
import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.AppUsagePreLoader
import com.oplus.phonemanager.appmanager.appusage.entity.AppUsagePreLoadState
import com.oplus.phonemanager.appmanager.appusage.entity.AppUsageType
import com.avast.android.sdk.antivirus.partner.obfuscated.AppUsageStatsManager
import com.avast.android.sdk.antivirus.partner.obfuscated.AppUsageStatsManagerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Description: 应用使用情况预加载管理器
 **/
class AppUsagePreloadManager : AppUsagePreLoader {

    companion object{
        private const val TAG = "AppUsagePreLoadManager"
    }

    //应用使用统计管理器
    private val appUsageStatsManager by lazy {
        // Resolved on first use, which happens inside a preload coroutine on the IO dispatcher.
        AppUsageStatsManagerProvider.get(
            AppUsageStatsManager::class.java
        )
    }

    //协程作用域， 预加载任务
    private val scope = CoroutineScope(SupervisorJob() + PreLoadExceptionHandler())

    //每种预加载类型对应的状态
    private val preloadStates: ConcurrentHashMap<AppUsageType, MutableLiveData<AppUsagePreLoadState>> =
        ConcurrentHashMap(
            AppUsageType.values().associateWith {
                // Every type starts at NO_PRE_LOADING, so a lookup by any AppUsageType is
                // non-null; the code here never adds or removes keys.
                MutableLiveData(AppUsagePreLoadState.STATE_NO_PRE_LOADING)
            }
        )

    //每种预加载类型的协程任务
    private val preloadJobs = ConcurrentHashMap<AppUsageType, Deferred<*>>()

    override fun preLoadAppUsageAsync(usageType: AppUsageType) {
        AppLogger.info(TAG, "start preLoadAppUsageAsync: $usageType")
        scope.launch(Dispatchers.IO) {
            startPreLoadAppUsageAsync(usageType)
        }
    }

    override fun getPreLoadStateLiveData(usageType: AppUsageType): MutableLiveData<AppUsagePreLoadState>? {
        return preloadStates[usageType]
    }

    override fun preLoadAllAppUsageAsync() {
        AppLogger.info(TAG, "start preLoadAllAppUsageAsync")
        AppUsageType.values().forEach {
            // A type already PRE_LOADING is skipped so a second load does not start; idle or
            // completed types are loaded again.
            if (getPreLoadState(it) == AppUsagePreLoadState.STATE_PRE_LOADING) {
                AppLogger.warn(TAG, "[preLoadAllAppUsageAsync] $it is loading,return")
                return@forEach
            }
            preLoadAppUsageAsync(it)
        }
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread, so call this and resetPreLoad
     * from there.
     */
    override fun clear() {
        preloadStates.forEach {
            it.value.value = AppUsagePreLoadState.STATE_NO_PRE_LOADING
        }
        // Afterwards getPreLoadJob returns null for every type until a new preload stores a
        // Deferred.
        preloadJobs.clear()
    }

    override fun getPreLoadState(usageType: AppUsageType): AppUsagePreLoadState? {
        return preloadStates[usageType]?.value
    }

    override fun getPreLoadJob(usageType: AppUsageType): Deferred<*>? {
        return preloadJobs[usageType]
    }

    override fun resetPreLoad(usageType: AppUsageType) {
        preloadStates[usageType]?.value = AppUsagePreLoadState.STATE_NO_PRE_LOADING
        preloadJobs.remove(usageType)
    }

    private suspend fun startPreLoadAppUsageAsync(usageType: AppUsageType) {
        val startTime = System.currentTimeMillis()
        // postValue is used because this runs on an IO thread.
        preloadStates[usageType]?.postValue(AppUsagePreLoadState.STATE_PRE_LOADING)
        val deferred = when (usageType) {
            AppUsageType.NET_USAGE -> {
                appUsageStatsManager.loadNetUsageAsync()
            }

            AppUsageType.BATTER_USAGE -> {
                appUsageStatsManager.loadBatteryUsageAsync()
            }

            AppUsageType.SCREEN_USAGE -> {
                appUsageStatsManager.loadScreenUsageAsync()
            }
        }
        preloadJobs[usageType] = deferred
        // Posted once the Deferred is stored, not when it finishes; readers get the data by
        // awaiting getPreLoadJob.
        preloadStates[usageType]?.postValue(AppUsagePreLoadState.STATE_PRE_LOADING_COMPLETE)
        val endTime = System.currentTimeMillis()
        val costTime = endTime - startTime
        AppLogger.info(TAG, "$usageType preload complete, cost: ${costTime}ms")
    }

    /**
     * 预加载异常处理
     * @param _coroutineExceptionHandlerKey CoroutineExceptionHandler 的 Key
     */
    class PreLoadExceptionHandler(_coroutineExceptionHandlerKey: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(_coroutineExceptionHandlerKey), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.info(TAG, exception.toString());
        }

        /**
         * Passing the CoroutineExceptionHandler key lets the scope use this element as its
         * handler; with the SupervisorJob, a failed preload is only logged and does not cancel the
         * others.
         */
        constructor() : this(CoroutineExceptionHandler)
    }
}
