/*
 * Chooses one ad SDK, AppLovin MAX or the OPLUS path, and records the choice in platform and
 * readiness in sdkInitialized. init looks up the platform on an IO coroutine, from a cached value
 * or else the region code, then initializes on the main thread. MAX is skipped during a protection
 * period counted from first install, or when z6.o is false. isNightMode and
 * initWebViewMultiProcess are separate helpers.
 */
package com.oplus.phonemanager.common.ad

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.webkit.WebView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.avast.android.sdk.antivirus.partner.obfuscated.g51
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.avast.android.sdk.antivirus.partner.obfuscated.z6
import com.oplus.phonemanager.common.ad.entity.AdvertPlatform
import com.oplus.phonemanager.common.feature.FeatureOption
import com.ixtavio.overseas.ad.api.IInterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.floor

/**
 * @description 广告相关配置
 *
 */
object AdvertController {

    private const val TAG = "AdvertController"

    private const val MAX_KEY = "YOUR_APPLOVIN_SDK_KEY"

    private val debugLogging: Boolean = Log.isLoggable(TAG, Log.DEBUG)

    private val jobScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    var interstitialAd: IInterstitialAd? = null

    /**
     * Set to true in onMaxSdkInitialized, which sdk.initialize calls back, or directly in
     * initOplusSdk; read through isSdkInitialized.
     */
    private var sdkInitialized: Boolean = false

    var platform: AdvertPlatform = AdvertPlatform.NONE

    private fun initMaxSdk(context: Context?) {
        val isProtectTime = isProtectTime(context)
        // Stops when the context is null or the install is still inside the protection period.
        if (context == null || isProtectTime) {
            z6.w(TAG, "isProtectTime=$isProtectTime")
            return
        }
        if (!z6.o(context)) {
            z6.w(TAG, "switch is closed, not init")
            return
        }
        val initConfig = AppLovinSdkInitializationConfiguration.builder(MAX_KEY, context)
            .setMediationProvider("max")
            .build()
        val sdk = AppLovinSdk.getInstance(context)
        sdk.settings.isMuted = true
        // platform is set to MAX below without waiting for this callback, so platform can read MAX
        // while sdkInitialized is still false.
        sdk.initialize(initConfig) { onMaxSdkInitialized(it) }

        if (u85.n()) {
            AppLovinSdk.getInstance(context).settings.setVerboseLogging(true)
        }
        if (debugLogging && u85.n()) {
            AppLovinSdk.getInstance(context).showMediationDebugger()
        }

        AdHelper.fetchFirstInstallTime(context, AdvertPlatform.MAX)
        platform = AdvertPlatform.MAX
    }

    private fun onMaxSdkInitialized(config: AppLovinSdkConfiguration) {
        sdkInitialized = true
        z6.w(TAG, "initMaxSDK success")
    }

    private fun initOplusSdk(context: Context?, area: String) {
        z6.k(context, area)
        AdHelper.fetchFirstInstallTime(context, AdvertPlatform.OPLUS)
        platform = AdvertPlatform.OPLUS
        sdkInitialized = true
    }

    /**
     * Counts whole days since z6.f(context); -1 keeps protection on. Example: installed 36 hours
     * ago gives floor(1.5) = 1, and with a protect time of 2 this returns true; at 48 hours it
     * gives 2 and returns false.
     */
    private fun isProtectTime(context: Context?): Boolean {
        val firstInstallTime = z6.f(context)
        if (firstInstallTime == -1L) {
            return true
        }

        val now = System.currentTimeMillis()
        val protectDays = AdHelper.getProtectTime(context)
        val days = floor((now - firstInstallTime) / (1000 * 60 * 60 * 24.toDouble()))
        z6.w(TAG, "isProtectTime dayCount=$days")
        val isProtectTime = days < protectDays
        return isProtectTime
    }

    /**
     * A non-NONE cached value wins. Example: region "BR" gives MAX, and an unlisted code such as
     * "US" gives NONE, so no SDK starts.
     */
    private fun detectPlatform(context: Context?): AdvertPlatform {

        val cachePlatform = AdHelper.detectPlatform(context)
        if (cachePlatform != AdvertPlatform.NONE) {
            return cachePlatform
        }

        // No cached platform: choose by region
        return when (z6.i()) {
            in arrayOf("IN", "ID", "VN", "TH", "MY", "PH") -> AdvertPlatform.OPLUS
            in arrayOf("RU", "EG", "BD", "DZ", "IQ", "BR") -> AdvertPlatform.MAX
            else -> AdvertPlatform.NONE
        }
    }

    val isAdEnabled: Boolean
        get() = z6.r()

    /**
     * 初始化广告sdk
     */
    fun init(context: Context) {
        // Only the multi-platform branch switches to Main before initializing; the else branch
        // calls initOplusSdk on the IO thread.
        jobScope.launch {
            if (FeatureOption.isMultiAdPlatformSupported() && !FeatureOption.isOplusAdOnly()) {
                val area = z6.h(context) ?: ""
                platform = detectPlatform(context)
                z6.w(TAG, "SDK platform $platform")
                withContext(Dispatchers.Main) {
                    when (platform) {
                        AdvertPlatform.OPLUS -> initOplusSdk(context, area)
                        AdvertPlatform.MAX -> initMaxSdk(context)
                        else -> {
                            z6.w(TAG, "not init SDK")
                        }
                    }
                }
            } else {
                val area = z6.h(context) ?: ""
                initOplusSdk(context, area)
            }
        }
    }

    fun isSdkInitialized() = sdkInitialized

    /**
     * 当前是否是夜间模式
     */
    fun isNightMode(context: Context): Boolean {
        val uiModeManager =
            context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // uiMode is masked before the comparison; night mode counts if either the configuration or
        // UiModeManager reports it.
        return Configuration.UI_MODE_NIGHT_YES == context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                || uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
    }

    /**
     * WebView.setDataDirectorySuffix throws IllegalStateException once a WebView is already in use
     * in the process, and IllegalArgumentException for a suffix with a path separator; both are
     * caught and passed to u85.h.
     */
    fun initWebViewMultiProcess(context: Context) {
        if (!z6.p()) return
        try {
            val packageName = context.packageName
            val processName = g51.c()
            // The suffix is set only when g51.c() differs from the package name.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
                u85.c(TAG, "webview data dir process: $processName")
            }
        } catch (e: IllegalStateException) {
            u85.h(TAG, "webviewMultiProcess", e)
        } catch (e: IllegalArgumentException) {
            u85.h(TAG, "webviewMultiProcess", e)
        }
    }
}
