package com.coloros.phonemanager.common

import android.app.Application
import android.content.Context
import com.coloros.phonemanager.library.cleansdk_tms.TmsConfig
import com.oplus.phonemanager.securitycheck.SecurityCheckComponentModule
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/**
 * The app's Application, declared in the manifest. It keeps the application context for the code
 * that reads it statically (`getAppContext()`, `context`, `appContext`) and does the app's set-up
 * at start.
 */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        TmsConfig.instance.initSDK(this)
        // One Koin per process: an Application created again in the same process (as under a test
        // host) keeps the one already started.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                modules(SecurityCheckComponentModule.module)
            }
        }
    }

    companion object {
        private lateinit var instance: Context

        @JvmStatic
        fun getAppContext(): Context = instance

        @JvmStatic
        fun getContext(): Context = instance

        val appContext: Context
            @JvmName("appContextValue") get() = instance

        val context: Context
            @JvmName("contextValue") get() = instance
    }
}
