/*
 * A process-wide singleton that wires up the SDK's storage and delegates in one init call. It
 * registers the caller's callback, sets the app context, starts MMKV and the app manager, installs
 * the delegate implementations and, if asked, the crash handler. It then hands the strategy pull
 * and preload to vb7.d and fires onInitComplete. The lazy holder creates the instance once, on the
 * first getInstance.
 */
package com.ixtavio.overseas.ad.api

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.vb7
import com.ixtavio.ad.overseas.base.delegate.ReportDelegate
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.cmn.base.delegate.AdInfoProvider
import com.ixtavio.overseas.ad.cmn.base.delegate.AdPoolDelegate
import com.ixtavio.overseas.ad.cmn.base.delegate.InitDelegate
import com.ixtavio.overseas.ad.entry.api.delegate.RankDelegateImpl
import com.ixtavio.overseas.ad.entry.api.delegate.SdkInitConfigDelegateImpl
import com.ixtavio.overseas.ad.cmn.base.thread.OverseasAdThreadCrashHandler
import com.ixtavio.overseas.ad.cmn.base.delegate.FrequencyDelegate
import com.ixtavio.overseas.ad.entry.api.delegate.EventReportDelegateImpl
import com.ixtavio.overseas.ad.entry.api.delegate.ReportInfoDelegateImpl
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import com.ixtavio.overseas.ad.strategy.interapi.frequency.AdFrequencyDelegateImpl
import com.tencent.mmkv.MMKV
import com.ixtavio.overseas.ad.api.pro.exception.BaseException
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.api.pro.MixPreloadResourceLoader
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.InitBaseParams

/**
 * The SDK's init facade: the host calls [init] once with its params; loads made before it fail
 * with the SDK's not-init error.
 */
class AdLoaderManager private constructor() {

    /** A dev build of the SDK logs more and lets crashes through. */
    val isDevSDK: Boolean
        get() = AppManager.instance.isDebugEnabled

    fun init(params: InitBaseParams, callback: IInitCallback? = null) {
        TraceUtil.beginSection(TAG)
        // The callback is added before AdInitCallbacks.init() and before every step event, so it
        // hears all of them.
        AdInitCallbacks.addCallback(callback)
        // The init provider sets this first on a device; a host that creates providers later
        // still gets it here.
        if (AppContextProvider.getContext() == null) AppContextProvider.context = params.context.applicationContext
        // MMKV has to be initialized before any MMKV store is opened, such as the mix-ad disk
        // cache's.
        MMKV.initialize(params.context)
        AppManager.instance.init2(params)
        FrequencyDelegate.delegate = AdFrequencyDelegateImpl
        AdInfoProvider.delegate = ReportInfoDelegateImpl
        AdPoolDelegate.delegate = RankDelegateImpl
        InitDelegate.delegate = SdkInitConfigDelegateImpl
        // brand and region must be set on the params. If either is null, this line throws after
        // MMKV and the app manager are set up but before any callback is told anything.
        ReportDelegate.delegate = EventReportDelegateImpl.checkAndInit(params.context.applicationContext, params.brand!!, params.region!!)
        // The identity check stops a second init from installing the handler again while it is
        // already the default.
        if (params.openThreadExceptionHandler && Thread.getDefaultUncaughtExceptionHandler() !== OverseasAdThreadCrashHandler) {
            OverseasAdThreadCrashHandler.install()
        }
        AdInitCallbacks.init()
        AdLogUtils.i(TAG, "init appId:${params.appId} brand:${params.brand} region:${params.region}")
        // The strategy is pulled in the background (a load that comes first pulls it itself), then
        // the own server's ads of the positions marked for it are fetched ahead.
        vb7.d {
            // Only a successful strategy pull leads to the strategy callback, the preload and the
            // mix-ad callback; when it returns false, none of them fire.
            if (AdStrategyManager.getInstance().pullStrategy()) {
                AdInitCallbacks.onStrategyInitComplete()
                try {
                    MixPreloadResourceLoader.doPreloadRequest()
                } catch (e: BaseException) {
                    // A BaseException from the preload is only logged, and the mix-ad callback
                    // still fires; other exceptions are not caught here.
                    AdLogUtils.w(TAG, "preload failed: ${e.message}")
                }
                AdInitCallbacks.onMixAdInitComplete()
            }
        }
        // Fired whatever pullStrategy returns.
        AdInitCallbacks.onInitComplete()
    }

    /** The init params the host builds. */
    class InitParams private constructor(builder: Builder) : InitBaseParams(builder) {
        /**
         * Typed to itself through BaseBuilder, so the inherited setters return this Builder and
         * chain up to build().
         */
        class Builder(context: Context) : BaseBuilder<Builder>(context) {
            fun build() = InitParams(this)
        }
    }

    companion object {
        private const val TAG = "AdLoaderManager"
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to getInstance still
         * create only one instance.
         */
        private val holder by lazy { AdLoaderManager() }

        @JvmStatic
        fun getInstance(): AdLoaderManager = holder
    }
}
