/*
 * Holds process-wide SDK configuration in a lazily created singleton that init2 fills from an
 * InitBaseParams. init2 checks appId, brand and region, then passes them to the common manager on
 * every call. Until one call runs to the end, it also copies the parameters, stores the
 * application context, sets up the HTTP client and net utility, and reads the app's package info.
 * Image setup and id refresh are posted to the main thread, so they may run after init2 returns.
 * Configured fields have private setters, so outside code can only change them through init2,
 * setDebugEnabled or setSourceTag.
 */
package com.ixtavio.overseas.ad.cmn.base

import android.content.Context
import android.text.TextUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.HttpClient2
import com.avast.android.sdk.antivirus.partner.obfuscated.MainThreadPoster
import com.ixtavio.ad.overseas.base.CmnInitParams
import com.ixtavio.ad.overseas.base.OvCmnManger
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.ad.overseas.base.utils.IdUtil
import com.ixtavio.ad.overseas.base.utils.SdkLog
import com.ixtavio.overseas.ad.api.utils.AdImageUtils
import com.ixtavio.overseas.ad.api.utils.OvAdNetUtilPro
import com.ixtavio.overseas.ad.cmn.base.data.AppInfo

class AppManager private constructor() {

    // region var

    /**
     * sdk 调试模式
     */
    var debugEnabled = false
        private set

    /**
     * Read-only alias of debugEnabled.
     */
    val isDebugEnabled: Boolean
        get() = debugEnabled

    /**
     * app id。
     */
    var appId: String? = null
        private set

    /**
     * sdk id, 透传即可
     */
    var systemId: String? = null
        private set

    /**
     * 渠道
     */
    var channel: String? = null
        private set

    /**
     * app 上下文 application context
     *
     * @see appContext
     */
    var context: Context? = null
        private set

    /**
     * android context。用于android 组件交互。context 是 调用SDK传入的context，设置成context.applicationContext
     */
    val appContext: Context?
        get() = context ?: AppContextProvider.getContext()

    /**
     * SDK是否已完成初始化
     */
    private var initialized = false

    /**
     * app 信息 包名 版本号，版本名称。这些信息都是 SDK 内部获取填充。
     */
    var appInfo: AppInfo? = null
        private set

    /**
     * 激活时间。
     */
    var activeTime: Long? = null
        private set

    /**
     * 是否上报运维事件
     */
    var enableTrace = false
        private set

    /**
     * 获取聚合开屏的圆形LOGO资源ID
     */
    var roundLogo: Int? = null
        private set

    /**
     * 获取聚合开屏的顶部logo资源ID
     */
    var topLogo: Int? = null
        private set

    /**
     * 获取固定底部Logo资源ID
     */
    var bottomLogo: Int? = null
        private set

    //endregion var

    /**
     *  设置SDK调试开关
     */
    fun setDebugEnabled(enabled: Boolean) {
        // Writes through the singleton rather than this; with the private constructor the two are
        // the same object.
        instance.debugEnabled = enabled
    }

    var sourceTag: String? = null
        private set

    /**
     * 设置资源 tag
     */
    fun setSourceTag(tag: String?) {
        this.sourceTag = tag
    }

    /**
     * init AppManager
     */
    fun init2(initParams: InitBaseParams) {

        // TextUtils.isEmpty treats null and "" alike, so a missing or empty appId, brand or region
        // rejects the call before anything changes, and the !! conversions below cannot fail.
        if (TextUtils.isEmpty(initParams.appId) || TextUtils.isEmpty(initParams.brand) || TextUtils.isEmpty(initParams.region)) {
            throw IllegalArgumentException("initParams is error!")
        }

        // Runs on every call, even after initialisation, so the common manager always gets the
        // latest parameters; everything inside the following block runs only until one call
        // completes.
        OvCmnManger.instance.init(CmnInitParams(initParams.context.applicationContext, initParams.appId!!, initParams.brand!!, initParams.region!!, initParams.logDelegate))
        if (!initialized) {
            enableTrace = initParams.enableTrace
            appId = initParams.appId
            systemId = initParams.systemId
            channel = initParams.channel
            activeTime = initParams.activeTime
            val contextApp = initParams.context.applicationContext
            context = contextApp
            // Each timing step starts at the previous step's end; the first logged cost spans only
            // the logo assignments between these timestamps.
            var startTime = System.currentTimeMillis()
            var endTime = System.currentTimeMillis()
            roundLogo = initParams.roundLogo
            topLogo = initParams.topLogo
            bottomLogo = initParams.bottomLogo
            endTime = System.currentTimeMillis()
            SdkLog.d(
                TAG,
                "initParams value init... $initParams"
            )
            // Posted rather than run inline, so image setup happens later on the main thread and
            // uses the caller's context as passed.
            MainThreadPoster.post { initImage(initParams) }
            SdkLog.d(TAG, "registerNetworkReceiver init cost time " + (endTime - startTime))

            startTime = endTime
            endTime = System.currentTimeMillis()

            SdkLog.d(TAG, "Brand and Region init cost time " + (endTime - startTime))

            startTime = endTime
            // appContext is the application context stored just above, so the HTTP client never
            // holds an activity context.
            HttpClient2.getInstance().init(appContext)
            OvAdNetUtilPro.initIfNeed()
            endTime = System.currentTimeMillis()

            SdkLog.d(TAG, "MixNet init cost time " + (endTime - startTime))

            // appInfo is created before the try, so a package-info failure still leaves
            // packageName set while versionCode and versionName stay unset.
            appInfo = AppInfo()
            appInfo!!.packageName = appContext?.packageName

            try {
                val info = appContext?.packageManager?.getPackageInfo(appContext?.packageName ?: "", 0)
                // A null PackageInfo makes info!! throw, which the catch below logs without
                // aborting init.
                appInfo!!.versionCode = info!!.versionCode
                appInfo!!.versionName = info.versionName
            } catch (e: Exception) {
                SdkLog.e(TAG, "", e)
            }

            // Posted after appInfo is filled; the logged cost measures only the posting, not the
            // id update itself.
            MainThreadPoster.post { refreshIds(this@AppManager) }
            SdkLog.d(TAG, "IdTool updateOpenId cost time " + (System.currentTimeMillis() - endTime))

            // Set last, so if any earlier step throws, the next init2 call repeats the whole
            // one-time setup.
            initialized = true
        }
    }

    companion object {
        private const val TAG = "OVERSEAS_AD:SDK_INIT:AppManager"

        /**
         * Renames the property's JVM getter so it does not clash with the explicit getInstance()
         * below.
         */
        @get:JvmName("instanceValue")
        val instance: AppManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppManager()
        }

        /**
         * Exposes getInstance as a static method for Java callers.
         */
        @JvmStatic
        fun getInstance(): AppManager = instance

        /**
         * Reads only appContext, which falls back to AppContextProvider if no context was stored.
         */
        private fun refreshIds(appInfo: AppManager) {
            // 强制更新一次
            IdUtil.updateOpenId(appInfo.appContext)
            IdUtil.updateIds(appInfo.appContext)
        }

        private fun initImage(initParams: InitBaseParams) {
            // Uses the context exactly as passed in, not the application context that init2
            // stores.
            AdImageUtils.init(initParams.context, initParams.imageDelegate)
        }
    }
}
