/*
 * Common contract of the HTTP clients: a blocking call, a cancel keyed by the same request, and an
 * HTTP DNS flag that BaseAdMixNet reports as false.
 */
package com.ixtavio.ad.net.impl

import android.content.Context
import com.ixtavio.ad.net.api.HttpRequest
import com.ixtavio.ad.net.api.HttpResponse

/** One HTTP client behind OvAdNetTool. */
interface AdMixNet {
    fun execSync(context: Context, request: HttpRequest): HttpResponse
    fun cancelRequest(request: HttpRequest)
    fun isHttpDnsEnabled(): Boolean
}

abstract class BaseAdMixNet : AdMixNet {
    override fun isHttpDnsEnabled(): Boolean = false
}
