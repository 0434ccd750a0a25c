/*
 * Sets the app up when its process starts and keeps the Application as a static context. onCreate
 * stores the instance first, then sets up storage, the SDK config, dependency injection, the
 * app-usage managers and job, the saved configs and the ads, in that order. All the static getters
 * return the same stored object.
 */
package com.coloros.phonemanager.common

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import com.coloros.phonemanager.library.cleansdk_tms.TmsConfig
import com.oplus.phonemanager.securitycheck.SecurityCheckComponentModule
import com.oplus.phonemanager.common.ad.AdvertController
import com.oplus.phonemanager.common.ad.CommonExportApiModule
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import com.avast.android.sdk.antivirus.partner.obfuscated.ServiceLocator
import com.avast.android.sdk.antivirus.partner.obfuscated.SyncManager
import com.avast.android.sdk.antivirus.partner.obfuscated.cd3
import com.avast.android.sdk.antivirus.partner.obfuscated.dd3
import com.avast.android.sdk.antivirus.partner.obfuscated.ed3
import com.avast.android.sdk.antivirus.partner.obfuscated.Injector
import com.avast.android.sdk.antivirus.partner.obfuscated.tj5
import com.oplus.phonemanager.appmanager.AppUsageCheckJobService
import com.oplus.phonemanager.appmanager.appusage.core.AppUsagePreloadManager
import com.oplus.phonemanager.appmanager.appusage.core.AppUsageStatsManager
import com.oplus.phonemanager.appmanager.appusage.core.AppUsageSyncManager
import com.tencent.mmkv.MMKV
import com.oplus.phonemanager.update.util.saveAllConfigs

/**
 * The app's Application, declared in the manifest. It keeps the application context for the code
 * that reads it statically (`getAppContext()`, `context`, `appContext`) and does the app's set-up
 * at start.
 */
class BaseApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        // Set first so the later steps, and anything they call, can already use the static
        // getters; before this line those getters throw.
        instance = this
        // MMKV must be initialized before any MMKV store is opened.
        MMKV.initialize(this)
        TmsConfig.instance.initSDK(this)
        // One Koin per process: an Application created again in the same process (as under a test
        // host) keeps the one already started.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                modules(CommonExportApiModule.module, SecurityCheckComponentModule.module, Injector.module)
            }
        }
        // App usage: the usage database and the managers the usage screens look up.
        tj5.a(this)
        val syncManager = AppUsageSyncManager()
        // One AppUsageSyncManager is registered under two keys, so a lookup by either key gets the
        // same object and shares its state.
        ServiceLocator.instance.register(ed3::class.java, syncManager)
        ServiceLocator.instance.register(SyncManager::class.java, syncManager)
        ServiceLocator.instance.register(cd3::class.java, AppUsagePreloadManager())
        ServiceLocator.instance.register(dd3::class.java, AppUsageStatsManager())
        AppUsageCheckJobService.schedule(this)
        // The bundled configs, unless newer ones are saved.
        saveAllConfigs(this)
        // Ads: the platform for this device and its SDK (the in-house one through z6.k), and the
        // WebView folder of this process.
        AdvertController.initWebViewMultiProcess(this)
        AdvertController.init(this)
    }

    /** WorkManager starts on demand with this set-up, at the first work the app hands it. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        // The Application object itself; it is lateinit, so reading it before onCreate throws
        // UninitializedPropertyAccessException.
        private lateinit var instance: Context

        @JvmStatic
        fun getAppContext(): Context = instance

        @JvmStatic
        fun getContext(): Context = instance

        // JvmName renames the property getters, which would otherwise compile to getAppContext and
        // getContext and clash with the functions above; Java sees them as appContextValue and
        // contextValue.
        val appContext: Context
            @JvmName("appContextValue") get() = instance

        val context: Context
            @JvmName("contextValue") get() = instance
    }
}
