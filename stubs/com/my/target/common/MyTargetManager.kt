// Stand-in for the myTarget ads SDK (not served on Maven Central): its manager, config and load
// error, only the members the SDK's myTarget channel calls. Loads need initSdk first.
package com.my.target.common

import android.content.Context

class MyTargetConfig private constructor(val testDevices: List<String>) {
    class Builder {
        private var testDevices: List<String> = emptyList()
        fun withTestDevices(vararg testDevices: String) = apply { this.testDevices = testDevices.toList() }
        fun build() = MyTargetConfig(testDevices)
    }
}

object MyTargetManager {
    @Volatile
    var isInitialized = false
        private set
    @Volatile
    var sdkConfig: MyTargetConfig? = null
        private set
    @Volatile
    var debugMode = false
        private set

    @JvmStatic
    fun initSdk(context: Context) {
        // Ignores the context and only sets the flag loadSlot checks; myTarget's initSdk sets up
        // the SDK with it.
        isInitialized = true
    }

    @JvmStatic
    fun setSdkConfig(config: MyTargetConfig) {
        sdkConfig = config
    }

    @JvmStatic
    fun setDebugMode(debugMode: Boolean) {
        this.debugMode = debugMode
    }
}
