/*
 * Initializes the TMS SDK through the lazily created shared instance. Automatic connection and SDK
 * logging are switched off first, and any Throwable thrown during init is logged rather than
 * rethrown.
 */
package com.coloros.phonemanager.library.cleansdk_tms

import android.content.Context
import com.coloros.phonemanager.common.log.AppLogger
import tmsdk.common.ITMSApplicaionConfig
import tmsdk.common.TMSDKContext

/**
 * TMS集成[TmsConfig]与TMS的SDK初始化
 *
 */
class TmsConfig {
    fun initSDK(context: Context) {
        // This call is outside the try, so if it throws, the exception escapes initSDK.
        TMSDKContext.setAutoConnectionSwitch(false)
        try {
            TMSDKContext.setTMSDKLogEnable(false)
            TMSDKContext.init(context, null, object : ITMSApplicaionConfig {
                override fun config(map: Map<String, String>): HashMap<String, String> {
                    // The configuration map is returned as an unchanged copy.
                    return HashMap(map)
                }
            })
        } catch (t: Throwable) {
            AppLogger.error(
                TAG,
                "SafeCenter TMS-SDK init error!!! exception:$t"
            )
        }
    }

    companion object {
        private const val TAG = "RegisterSDK_TMS"

        val instance: TmsConfig by lazy { TmsConfig() }
    }
}
