/*
 * Requests and cancels go to an inner OkHttpAdMixNet; only the HTTP DNS flag differs, and it is
 * read from the init params on each call.
 */
package com.ixtavio.ad.net.impl

import android.content.Context
import com.ixtavio.ad.net.api.HttpRequest
import com.ixtavio.ad.net.api.HttpResponse

/**
 * The vendor TapHttp client (OkHttp with the vendor's HTTP DNS). It can be created only where the
 * vendor's network library is on the class path; otherwise the constructor throws and OvAdNetTool
 * takes the next client.
 */
class TapHttpAdMixNet : BaseAdMixNet() {
    private val delegate: OkHttpAdMixNet

    init {
        // Throws ClassNotFoundException when that class is absent, so no instance can exist then.
        Class.forName("com.heytap.okhttp.extension.HeyConfig")
        delegate = OkHttpAdMixNet()
    }

    override fun execSync(context: Context, request: HttpRequest): HttpResponse = delegate.execSync(context, request)

    override fun cancelRequest(request: HttpRequest) = delegate.cancelRequest(request)

    /**
     * False when the params, their DNS config or its flag is missing.
     */
    override fun isHttpDnsEnabled(): Boolean = NetParamHolder.getInitParamOrNull()?.httpDnsConfig?.enabled == true
}
