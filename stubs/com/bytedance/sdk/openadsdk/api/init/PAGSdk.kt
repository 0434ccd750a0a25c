// Stand-in for the Pangle ads SDK's init (not served on Maven Central): only the members the SDK's
// Pangle channel calls. Init needs an app id and answers on the main thread.
package com.bytedance.sdk.openadsdk.api.init

import android.content.Context
import android.os.Handler
import android.os.Looper

class PAGConfig private constructor(val appId: String?, val packageName: String?, val debugLog: Boolean, val appIcon: Int) {
    class Builder {
        private var appId: String? = null
        private var packageName: String? = null
        private var debugLog = false
        private var appIcon = 0
        fun appId(appId: String?) = apply { this.appId = appId }
        fun setPackageName(packageName: String?) = apply { this.packageName = packageName }
        fun debugLog(debugLog: Boolean) = apply { this.debugLog = debugLog }
        fun appIcon(appIcon: Int) = apply { this.appIcon = appIcon }
        fun build() = PAGConfig(appId, packageName, debugLog, appIcon)
    }
}

object PAGSdk {
    interface PAGInitCallback {
        fun success()
        fun fail(code: Int, msg: String)
    }

    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitSuccess(): Boolean = initialized

    @JvmStatic
    fun init(context: Context, config: PAGConfig, callback: PAGInitCallback?) {
        Handler(Looper.getMainLooper()).post {
            if (config.appId.isNullOrEmpty()) {
                callback?.fail(INIT_ERROR_APP_ID, "app id is empty")
            } else {
                initialized = true
                callback?.success()
            }
        }
    }

    const val INIT_ERROR_APP_ID = 4000
}
