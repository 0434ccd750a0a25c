/*
 * Runs a background sync for each app usage type and reports each result, on the main thread, to
 * the callbacks registered for that type. b() starts a sync for every AppUsageType, and
 * syncAppUsageAsync picks the API for the type and does the work in an IO coroutine. A successful
 * sync records the returned time in lastSyncTimes, which a() reads back. d() adds callbacks, held
 * weakly, and c() drops them all.
 */
package com.oplus.phonemanager.appmanager.appusage.core

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.ed3
import com.avast.android.sdk.antivirus.partner.obfuscated.SyncManager
import com.avast.android.sdk.antivirus.partner.obfuscated.fm3
import com.avast.android.sdk.antivirus.partner.obfuscated.jq
import com.avast.android.sdk.antivirus.partner.obfuscated.nf3
import com.avast.android.sdk.antivirus.partner.obfuscated.o15
import com.avast.android.sdk.antivirus.partner.obfuscated.o30
import com.avast.android.sdk.antivirus.partner.obfuscated.tj5
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.oplus.phonemanager.appmanager.appusage.entity.AppUsageType
import com.coloros.phonemanager.common.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Syncs app usage data per [AppUsageType] and notifies the registered callbacks on completion.
 */
class AppUsageSyncManager : SyncManager {
    private val appContext: Context = BaseApplication.context
    /**
     * All three APIs come from tj5.a(appContext), and each is created only when a sync of its type
     * first runs.
     */
    private val appUsageApi: jq by lazy {
        tj5.a(appContext).c()
    }
    private val batteryUsageApi: o30 by lazy {
        tj5.a(appContext).d()
    }
    private val networkUsageApi: o15 by lazy {
        tj5.a(appContext).e()
    }
    /**
     * Weak references mean registering does not keep a callback alive, and collected entries are
     * skipped because get() returns null.
     */
    private val syncCallbacks: ConcurrentHashMap<AppUsageType, MutableList<WeakReference<ed3.a>>> =
        ConcurrentHashMap()

    /**
     * Written only after a successful sync, so a() returns null for a type that has never synced
     * successfully.
     */
    private val lastSyncTimes = ConcurrentHashMap<AppUsageType, Long>()


    /**
     * SupervisorJob keeps one failed sync from cancelling the other syncs started by b().
     */
    private val scope = CoroutineScope(SupervisorJob() + ExceptionHandler2(CoroutineExceptionHandler))

    override fun b() {
        u85.c(TAG, "start syncAllAppUsageAsync")
        AppUsageType.values().forEach { type ->
            syncAppUsageAsync(type)
        }
    }

    override fun d(
        usageType: AppUsageType,
        callback: ed3.a,
    ) {
        // Registering the same callback twice adds it twice, so it is notified twice.
        if (syncCallbacks[usageType] == null) {
            syncCallbacks[usageType] = mutableListOf()
        }
        syncCallbacks[usageType]?.add(WeakReference<ed3.a>(callback))
        u85.c(TAG, "addSyncCallback: $usageType, $callback")
    }

    override fun a(usageType: AppUsageType): Long? {
        return lastSyncTimes.get(usageType)
    }

    override fun c() {
        syncCallbacks.clear()
    }

    fun syncAppUsageAsync(usageType: AppUsageType) {
        val startTime = System.currentTimeMillis()
        u85.c(TAG, "start syncAppUsageAsync: $usageType")
        // This when covers each AppUsageType value, so a new type needs a branch here.
        val api: nf3 = when (usageType) {
            AppUsageType.SCREEN_USAGE -> appUsageApi
            AppUsageType.BATTER_USAGE -> batteryUsageApi
            AppUsageType.NET_USAGE -> networkUsageApi
        }

        scope.launch(Dispatchers.IO) {
            // An unavailable API ends the sync without notifying callbacks or changing
            // lastSyncTimes.
            if (!api.available()) {
                u85.c(TAG, "${usageType} sync failed, reason: ${api.e()}")
                return@launch
            }
            // If the API is not an fm3, the cast throws and the exception goes to
            // ExceptionHandler2.
            val fmg = api as fm3

            val res = fmg.a()
            if (!res) {
                u85.c(TAG, "syncAppUsage failed: $usageType")
                // On failure, callbacks get a(usageType) and the previous sync time is kept.
                withContext(Dispatchers.Main) {
                    syncCallbacks[usageType]?.forEach {
                        it.get()?.a(usageType)
                    }
                }
                return@launch
            }
            val lastSyncSuccessTime = fmg.c().toLong()
            // Cost counts from before launch, so it includes time waiting for the IO dispatcher:
            // start 1000, now 1250 gives 250ms.
            val cost = System.currentTimeMillis() - startTime
            u85.c(TAG, "syncAppUsage success: $usageType, cost: ${cost}ms")
            withContext(Dispatchers.Main) {
                syncCallbacks[usageType]?.forEach {
                    it.get()?.b(usageType, lastSyncSuccessTime)
                }
            }
            // The time is stored after callbacks run, so a callback calling a() still sees the
            // previous value.
            lastSyncTimes[usageType] = lastSyncSuccessTime
        }
    }

    /**
     * It is passed the CoroutineExceptionHandler key so the scope finds it as its exception
     * handler.
     */
    class ExceptionHandler2(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            u85.g(TAG, "$exception")
        }

    }

    companion object {
        private const val TAG = "AppUsageSyncManager"
    }


}
