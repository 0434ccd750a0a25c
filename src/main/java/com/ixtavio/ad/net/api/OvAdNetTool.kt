/*
 * Static entry point over one network implementation that is chosen lazily. init stores the
 * parameters in NetParamHolder. Each request method delegates to adMixNet, and the first access to
 * adMixNet picks the implementation. execSync reads the app context stored by init, so init has to
 * run before it.
 */
package com.ixtavio.ad.net.api

import com.ixtavio.ad.net.impl.AdMixNet
import com.ixtavio.ad.net.impl.BaseAdMixNet
import com.ixtavio.ad.net.impl.DefaultAdMixNet
import com.ixtavio.ad.net.impl.NetParamHolder
import com.ixtavio.ad.net.impl.OkHttpAdMixNet
import com.ixtavio.ad.net.impl.TapHttpAdMixNet
import com.ixtavio.ad.net.impl.util.LogUtil

object OvAdNetTool {

    private const val TAG = "OVERSEAS:NET:OvAdNetTool"

    // Picks the first implementation that can be created: TapHttp, then OkHttp, then the fallback
    private val adMixNet by lazy {
        // Catching Throwable rather than Exception also catches linkage errors such as
        // NoClassDefFoundError when a library is absent.
        var impl: BaseAdMixNet? = null
        try {
            impl = TapHttpAdMixNet()
        } catch (e: Throwable) {
            LogUtil.e(TAG, "init tapHttp fail!!", e)
        }
        try {
            // OkHttp is tried only if TapHttp failed, so a working TapHttp is kept.
            if (impl == null)
                impl = OkHttpAdMixNet()
        } catch (e: Throwable) {
            LogUtil.e(TAG, "init okHttp fail!!", e)
        }
        // DefaultAdMixNet is built outside any try, which makes it the last resort when both
        // attempts above leave impl null.
        if (impl == null) {
            impl = DefaultAdMixNet()
        }
        LogUtil.d(TAG, "init ov ad net impl ===> impl:${impl.javaClass.simpleName}")
        return@lazy impl as AdMixNet
    }

    /**
     * Each constant carries a numeric code i; for example, TAP_HTTP is 2 and NOT_INIT is -1.
     */
    enum class OvAdNetImplType(val i: Int) {
        NOT_INIT(-1), OK_HTTP(0), TAP_HTTP_WITH_HTTP_DNS(1), TAP_HTTP(2),NO_OK_HTTP(3);
    }

    // 外部调用
    @JvmStatic
    fun init(initParam: NetInitParam) {
        //初始化操作
        NetParamHolder.init(initParam)
    }

    @JvmStatic
    fun cancelRequest(request: HttpRequest) {
        // Any of these calls can be the one that triggers implementation selection.
        adMixNet.cancelRequest(request)
    }

    @JvmStatic
    fun execSync(request: HttpRequest): HttpResponse {
        return adMixNet.execSync(NetParamHolder.getInitParam().appContext, request)
    }

    @JvmStatic
    fun getNetImplType(): OvAdNetImplType {
        return try {
            when {
                // This check comes first, so an implementation with HTTP DNS enabled reports
                // TAP_HTTP_WITH_HTTP_DNS even if it is a TapHttpAdMixNet.
                adMixNet.isHttpDnsEnabled() -> OvAdNetImplType.TAP_HTTP_WITH_HTTP_DNS
                adMixNet is TapHttpAdMixNet -> OvAdNetImplType.TAP_HTTP
                adMixNet is OkHttpAdMixNet -> OvAdNetImplType.OK_HTTP
                else-> OvAdNetImplType.NO_OK_HTTP
            }
        } catch (e: Exception) {
            // An Exception raised while resolving adMixNet or querying it maps to NOT_INIT instead
            // of propagating.
            OvAdNetImplType.NOT_INIT
        }
    }

}
