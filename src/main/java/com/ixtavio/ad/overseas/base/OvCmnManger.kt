/*
 * Keeps one SDK-wide setup state: the first init stores the application context and parameters,
 * starts logging, then passes the context with the config and region values to ConfigManager and
 * RegionManager, timing the whole step.
 */
package com.ixtavio.ad.overseas.base

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.ConfigManager
import com.avast.android.sdk.antivirus.partner.obfuscated.RegionManager
import com.ixtavio.ad.overseas.base.utils.LogTool
import kotlin.LazyThreadSafetyMode

class OvCmnManger private constructor() {
    private var appContext:Context? = null
    var initParams: BaseInitParams? = null
        private set

    fun init(baseInitParams: BaseInitParams) {
        // appContext doubles as the done flag, so a later init call with other parameters is
        // ignored without notice.
        if(appContext == null) {
            appContext = baseInitParams.context.applicationContext
            initParams = baseInitParams
            val beginTransTime: Long = System.currentTimeMillis()
            LogTool.init(baseInitParams.context, baseInitParams.debug)
            LogTool.d(TAG, "init baseInitParams applicationContext = $appContext")
            ConfigManager.init(appContext, baseInitParams.config)
            RegionManager.init(appContext, baseInitParams.region)
            LogTool.d(TAG, "init cost time ${System.currentTimeMillis() - beginTransTime}")
        }
    }

    companion object {
        private const val TAG = "OvCmnManger"

        /**
         * The SYNCHRONIZED lazy builds exactly one instance even when first reached from several
         * threads.
         */
        val instance: OvCmnManger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OvCmnManger()
        }

    }
}
