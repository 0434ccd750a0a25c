/*
 * Sends ad and strategy HTTP requests synchronously, either through a shared HTTP-DNS-enabled
 * network client or through the default HttpClient2 instance.
 */
package com.ixtavio.overseas.ad.api.utils

import android.content.Context

import com.avast.android.sdk.antivirus.partner.obfuscated.HttpClient2
import com.avast.android.sdk.antivirus.partner.obfuscated.HttpRequest2
import com.avast.android.sdk.antivirus.partner.obfuscated.HttpResponse2
import com.avast.android.sdk.antivirus.partner.obfuscated.MixNetClient
import com.avast.android.sdk.antivirus.partner.obfuscated.RegionUtil
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.cmn.func.mixnet.api.param.HttpDnsConfig
import com.ixtavio.cmn.func.mixnet.api.param.MixNetConfig
import com.ixtavio.cmn.func.mixnet.api.param.MixNetInitParam

object AdNetUtil {
    private val tag = "AdNetUtil"

    /**
     * Built on first use; its logging is off if ad logging is closed at that moment. If no app
     * context exists yet, the client is created but never initialized.
     */
    private val httpDnsMixNet: MixNetClient by lazy {
        MixNetClient().apply {
            val appContext = AppContextProvider.getContext()
            if (appContext != null) {
                val httpDnsConfig = HttpDnsConfig.Builder()
                    .setRegion(RegionUtil.getRegion(appContext))
                    .setEnabled(true)
                    .setValueProvider { "" }
                    .build()

                val mixNetConfig =
                    MixNetConfig.Builder().setLogDisabled(!AdLogUtils.isAdLogOpen())
                        .setHttpDnsConfig(httpDnsConfig)
                        .build()
                val param = MixNetInitParam.Builder().setConfig(mixNetConfig).build()
                AdLogUtils.i(tag, " init httpDnsMixNet param:${param}")
                // Init runs once, inside the lazy block, with the region taken from the app
                // context.
                this.init(appContext, param)
            }
        }
    }

    /**
     * 同步http发送广告请求
     * @param context 上下文信息
     * @param posId 广告位id
     * @param request 要发送的实际请求信息
     * @return 响应信息
     */
    @JvmStatic
    fun execSyncMixAd(
        context: Context,
        posId: String?, useHttpDns: Boolean,
        request: HttpRequest2
    ): HttpResponse2 {
        AdLogUtils.i(tag, " execSyncMixAd ====> posId:$posId useHttpDns:${useHttpDns}")
        // True picks the lazily built HTTP-DNS client; false uses HttpClient2's shared instance.
        return if (useHttpDns) {
            httpDnsMixNet.execSync(context, request)
        } else {
            HttpClient2.getInstance().execSync(context, request)
        }
    }

    /**
     * 同步http发送策略请求
     * @param context 上下文信息
     * @param request 要发送的实际请求信息
     * @return 响应信息
     */
    @JvmStatic
    fun execSyncStrategy(
        context: Context,
        request: HttpRequest2
    ): HttpResponse2 {
        // Strategy requests have no choice and always go through the HTTP-DNS client, which
        // triggers its setup on the first call.
        return httpDnsMixNet.execSync(context, request)
    }
}
