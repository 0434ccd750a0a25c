package com.ixtavio.overseas.ad.api.utils

import com.ixtavio.ad.overseas.base.utils.RegionUtils
import com.ixtavio.ad.net.api.HttpDnsConfig
import com.ixtavio.ad.net.api.HttpRequest
import com.ixtavio.ad.net.api.HttpResponse
import com.ixtavio.ad.net.api.INetLogDelegate
import com.ixtavio.ad.net.api.INetParamDelegate
import com.ixtavio.ad.net.api.NetInitParam
import com.ixtavio.ad.net.api.OvAdNetTool
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.ad.overseas.base.utils.AppInfoUtils

/**
 * 提供同步的网络请求能力
 * Provides synchronous network requests.
 */
object OvAdNetUtilPro {
    private const val TAG = "OvAdNetUtilPro"

    /**
     * Only initIfNeed sets this, once network init has run, so init succeeds at most once per
     * process.
     */
    @Volatile
    private var hasInit: Boolean = false
    private val netLogDelegate: INetLogDelegate = object : INetLogDelegate {
        override fun d(tag: String, msg: String?) {
            AdLogUtils.d(tag, msg)
        }

        override fun e(tag: String, msg: String?) {
            AdLogUtils.e(tag, msg)
        }

        override fun i(tag: String, msg: String?) {
            AdLogUtils.i(tag, msg)
        }

        override fun w(tag: String, msg: String?) {
            AdLogUtils.w(tag, msg)
        }

        override fun d(tag: String, msg: String?, throwable: Throwable?) {
            AdLogUtils.d(tag, msg, throwable)
        }

        override fun e(tag: String, throwable: Throwable?) {
            AdLogUtils.e(tag, throwable)
        }

        override fun i(tag: String, msg: String?, throwable: Throwable?) {
            AdLogUtils.i(tag, msg, throwable)
        }

        // The interface's throwable-only warning has no message, so an empty one is passed.
        override fun w(tag: String, throwable: Throwable?) {
            AdLogUtils.w(tag, "", throwable)
        }
    }


    /**
     * 同步网络请求
     * @param request 网络请求
     * @return HttpResponse 网络请求返回值Bean
     */
    @JvmStatic
    fun execSyncMixAd(posId: String?, request: HttpRequest): HttpResponse {
        AdLogUtils.i(TAG, " execSyncMixAd ====> posId:$posId useHttpDns:${request.openHttpDns}")
        // Init happens lazily on the first request, so callers need no separate setup step.
        initIfNeed()
        return OvAdNetTool.execSync(request)
    }

    @Synchronized
    fun initIfNeed() {
        if (hasInit) {
            return
        }
        // The flag is set after the region lookup and init run. If either throws, the next call
        // tries again.
        // The !! throws NullPointerException when the region or the context is null.
        val region = RegionUtils.getRegion(AppContextProvider.getContext())!!
        OvAdNetTool.init(
            NetInitParam(
                AppContextProvider.getContext()!!,
                AdLogUtils.isAdLogOpen(),
                iNetParamDelegate, netLogDelegate,
                HttpDnsConfig(
                    region,
                    true,
                )
            )
        )
        hasInit = true
    }

    /**
     * Falls back to an empty version name when the app info or its versionName is null.
     */
    private var iNetParamDelegate: INetParamDelegate = object : INetParamDelegate {
        override fun getAppVersionName(): String {
            return AppInfoUtils.getAppInfo(AppContextProvider.getContext()?.packageName)?.versionName ?: ""
        }
    }
}
