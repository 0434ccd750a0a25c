/*
 * Static helpers for a customized OkHttp call path that decide redirect and retry behaviour per
 * request and prepare retries. Three flag methods let a BoolConfig in the request's
 * RequestAttachInfo tag override the client's setting, and fall back to the client when the value
 * is NONE or absent. For a 399 response, buildRetryRequest copies a chosen IP into the
 * TAP-RETRY-IP header of the follow-up request, and changeRouteForRetry later reads that header to
 * point routes at that IP. Retry limits live on the request itself. Counters in RequestAttachInfo
 * cap the 399 route change and the 389 retry at one each, while canRecover counts connect-failure
 * retries through getRetryTime and setRetryTime.
 */
package com.heytap.okhttp.extension

import com.avast.android.sdk.antivirus.partner.obfuscated.Address
import com.avast.android.sdk.antivirus.partner.obfuscated.CommonUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.HostStatus
import com.avast.android.sdk.antivirus.partner.obfuscated.Interceptor
import com.avast.android.sdk.antivirus.partner.obfuscated.IpUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.MaxRetryCounter
import com.avast.android.sdk.antivirus.partner.obfuscated.RandomSource
import com.avast.android.sdk.antivirus.partner.obfuscated.Request
import com.avast.android.sdk.antivirus.partner.obfuscated.RequestAttachInfo
import com.avast.android.sdk.antivirus.partner.obfuscated.Response
import com.avast.android.sdk.antivirus.partner.obfuscated.Route
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.util.RequestExtFunc.getRetryTime
import com.heytap.okhttp.extension.util.RequestExtFunc.setRetryStatus
import com.heytap.okhttp.extension.util.RequestExtFunc.setRetryTime
import com.heytap.okhttp.extension.util.getAttachInfo

import java.io.IOException
import java.io.InterruptedIOException
import java.net.UnknownHostException

import okhttp3.internal.connection.RealConnection

class RetryStub {

    companion object {
        @JvmStatic
        fun retryOnConnectionFailure(request: com.avast.android.sdk.antivirus.partner.obfuscated.Request,
            client: com.avast.android.sdk.antivirus.partner.obfuscated.OkHttpClient): Boolean {
            // The attach info value wins when it is TRUE or FALSE, so TRUE yields true even if the
            // client flag is false. With no tag or a NONE value, the client's flag decides.
            val enable =
                request.getAttachInfo()?.retryOnConnectionFailure()
                ?: com.heytap.common.bean.BoolConfig.NONE
            return if (enable == com.heytap.common.bean.BoolConfig.NONE) {
                client.retryOnConnectionFailure
            } else {
                enable == com.heytap.common.bean.BoolConfig.TRUE
            }
        }

        @JvmStatic
        fun followSslRedirects(request: com.avast.android.sdk.antivirus.partner.obfuscated.Request,
            client: com.avast.android.sdk.antivirus.partner.obfuscated.OkHttpClient): Boolean {

            // Uses the same override rule as retryOnConnectionFailure, but reads the tag with
            // request.tag directly rather than through getAttachInfo.
            val enable =
                request.tag(RequestAttachInfo::class.java)?.followSslRedirects()
                ?: com.heytap.common.bean.BoolConfig.NONE
            return if (enable == com.heytap.common.bean.BoolConfig.NONE) {
                client.followSslRedirects
            } else {
                enable == com.heytap.common.bean.BoolConfig.TRUE
            }
        }

        @JvmStatic
        fun followRedirects(request: com.avast.android.sdk.antivirus.partner.obfuscated.Request,
            client: com.avast.android.sdk.antivirus.partner.obfuscated.OkHttpClient): Boolean {
            val enable = request.tag(RequestAttachInfo::class.java)
                ?.followRedirects() ?: com.heytap.common.bean.BoolConfig.NONE
            return if (enable == com.heytap.common.bean.BoolConfig.NONE) {
                client.followRedirects
            } else {
                enable == com.heytap.common.bean.BoolConfig.TRUE
            }
        }

        @JvmStatic
        fun evictWhenException(exception: Exception,
            okHttpClient: com.avast.android.sdk.antivirus.partner.obfuscated.OkHttpClient, address: Address?) {
            // Only a RouteException or another IOException, with a known address, reaches
            // s().a(address). Other exception types and a null address do nothing.
            if ((exception is okhttp3.internal.connection.RouteException || exception is java.io.IOException) && address != null) {
                okHttpClient.s().a(address)
            }
        }

        @JvmStatic
        fun evictWhenServerError(response: com.avast.android.sdk.antivirus.partner.obfuscated.Response?,
            okHttpClient: com.avast.android.sdk.antivirus.partner.obfuscated.OkHttpClient, address: Address?) {
            // Any status of 500 or above counts, so 503 passes the address to s().a while 404 or
            // 399 does not. A null response or null address is ignored.
            if (response != null && response.code >= 500 && address != null) {
                okHttpClient.s().a(address)
            }
        }

        @Throws(InterruptedIOException::class, UnknownHostException::class)
        fun changeRouteForRetry(request: com.avast.android.sdk.antivirus.partner.obfuscated.Request,
            routeSelection: okhttp3.internal.connection.RouteSelector.Selection?,
            selectedRoute: com.avast.android.sdk.antivirus.partner.obfuscated.Route?): okhttp3.internal.connection.RouteSelector.Selection? {
            // Route rewriting applies only when the attach info carries retry code 399. Otherwise
            // null is returned and no replacement selection is produced.
            val code =
                request.tag(RequestAttachInfo::class.java)?.retryCode()
            if (code == null || code != 399) {
                return null
            }

            val ipHeader = request.header("TAP-RETRY-IP")

            val attachInfo = request.tag(RequestAttachInfo::class.java)

            val retryRouteInfo: com.avast.android.sdk.antivirus.partner.obfuscated.RouteRetryCounter? =
                attachInfo?.routeRetryCounter()
            // The route counter allows one rewrite per request: the first call sets it to 1 and a
            // second call throws InterruptedIOException. Without a counter the call goes ahead
            // with no count kept.
            if (retryRouteInfo != null && retryRouteInfo.count() > 0) {
                throw java.io.InterruptedIOException("399 cant't retry more than once")
            } else {
                retryRouteInfo?.setCount(1)
            }

            // Only the first comma-separated entry of the request's TAP-RETRY-IP header is used,
            // and only if IpUtils.isValid accepts it. For a header "A,B" the retry IP is A, and an
            // invalid first entry yields no new routes even when B is valid.
            val newRoutes = ipHeader?.split(Regex(","))?.firstOrNull()?.takeIf {
                IpUtils.isValid(it)
            }?.let { retryIp ->
                when {
                    // Every route of the current selection is rewritten to the retry IP. With no
                    // selection routes, the single selected route is used instead, and with
                    // neither the result is null.
                    routeSelection != null && routeSelection.routes != null -> routeSelection
                        .routes
                        .map { convertRoute(it, retryIp) }
                    selectedRoute != null -> listOf(convertRoute(selectedRoute, retryIp))
                    else -> null
                }
            }

            // A null or empty list returns null, so an empty Selection is never built.
            return if (newRoutes.isNullOrEmpty()) {
                null
            } else {
                okhttp3.internal.connection.RouteSelector.Selection(newRoutes)
            }
        }

        @Throws(UnknownHostException::class)
        private fun convertRoute(routeIt: com.avast.android.sdk.antivirus.partner.obfuscated.Route,
            ip: String): com.avast.android.sdk.antivirus.partner.obfuscated.Route {
            // Keeps the address, proxy and port of the given route and swaps only the target IP.
            val address = routeIt.address
            val host = address.url.host
            val proxy = routeIt.proxy
            val inetSocketAddress = routeIt.socketAddress
            // Routes through a proxy are returned unchanged; only DIRECT routes get the new socket
            // address.
            return if (proxy.type() == java.net.Proxy.Type.DIRECT) run {
                val retryInetAddr: java.net.InetAddress? = when {
                    // An IPv6 literal is converted to bytes and tagged with the original host
                    // name. An IPv4 literal goes through getByName, which parses a literal without
                    // a DNS lookup.
                    IpUtils.isIpv6Literal(ip) -> java.net.InetAddress.getByAddress(host, IpUtils.toBytes(ip))
                    IpUtils.isIpv4Literal(ip) -> java.net.InetAddress.getByName(ip)
                    else -> null
                }

                val retryInetSocketAddress = java.net.InetSocketAddress(
                    retryInetAddr,
                    inetSocketAddress.port
                )

                com.avast.android.sdk.antivirus.partner.obfuscated.Route(
                    address, proxy,
                    retryInetSocketAddress
                )
            } else {
                routeIt
            }
        }

        // 从逗号分隔的 IP 列表中随机挑选一个有效 IP
        private fun getRetryIp(ipHeaderValue: String?): String? {
            // Null or empty input gives null. Entries are checked with isValid as they stand,
            // untrimmed, and blank ones are dropped. If none remain the result is null; otherwise
            // RandomSource.Default picks one by index, so "A,B" may yield A on one call and B on
            // another.
            var retryIp: String? = null
            if (!ipHeaderValue.isNullOrEmpty()) {
                val ips = ipHeaderValue.split(",").filter {
                    IpUtils.isValid(it) && it.trim().isNotEmpty()
                }.toList()
                if (ips.isEmpty()) {
                    return null
                }
                retryIp = ips[RandomSource.Default.nextInt(ips.size)]
            }
            return retryIp
        }

        @JvmStatic
        fun buildRetryRequest(heyCenter: HeyCenter?,
            connection: RealConnection?, route: Route?,
            userResponse: Response): Request? {
            val logger = heyCenter?.logger()
            var followUp: Request?
            val request = userResponse.request
            val host =
                heyCenter?.getService(HostStatus::class.java)
            val code = userResponse.code
            // Only 399 and 389 produce a follow-up request; any other code returns null.
            when (code) {
                399 -> {
                    // For 399 the follow-up always carries MAX-RETRY: TRUE. TAP-RETRY-IP is added
                    // only when a valid retry IP was found in the response header, together with
                    // Last-Ip holding the IP of the route just used when that is known.
                    val retryIp = getRetryIp(userResponse.header("TAP-RETRY-IP"))
                    followUp = request
                        .newBuilder().apply {
                            if (!retryIp.isNullOrEmpty()) {
                                route?.let {
                                    it.socketAddress?.address?.hostAddress?.let { last ->
                                        header("Last-Ip",
                                            last)
                                    }
                                }
                                header("TAP-RETRY-IP", retryIp)
                            }
                            header("MAX-RETRY", "TRUE")
                        }.build()

                    connection?.A()
                    logger?.log("RetryStub", "$code code clear the connection")
                }
                // For 389 the host's state is reset in HostStatus first, and then the same request
                // object is returned unchanged as the follow-up.
                389 -> {
                    host?.resetHost(request.url.host)
                    // 防止服务端一直返回 389 导致无限重试，只重试一次
                    val retryInfo: MaxRetryCounter? =
                        request.tag(RequestAttachInfo::class.java)?.maxRetryCounter()

                    // The count is normalized with CommonUtils.toIntOrZero. The first pass sets it
                    // to 1, so a second 389 for the same request returns null.
                    if (retryInfo != null && CommonUtils.toIntOrZero(retryInfo.count()) > 0) {
                        logger?.logWarn("RetryStub", "389 retry just only once")
                        followUp = null
                    } else {
                        retryInfo?.setCount(1)
                        connection?.A()
                        logger?.log("RetryStub", "$code code clear the connection")
                        followUp = request
                    }
                }
                else -> followUp = null
            }

            return followUp
        }

        /**
         * Returns true when a failed connect should be retried and bumps the retry count stored on
         * the request. Any other IOException returns false without touching any state.
         */
        @JvmStatic
        fun canRecover(heyCenter: HeyCenter?, connection: RealConnection?, chain: Interceptor.Chain,
            exception: IOException): Boolean {
            // 只对连接失败的请求做重试
            if (exception.message?.contains("connect") == true ||
                exception is UnknownHostException
            ) {
                val log = heyCenter?.logger()
                var followUp: Boolean
                val request = chain.request()
                // 当前已重试次数
                val currRetryCount = request.getRetryTime()
                val host =
                    heyCenter?.getService(HostStatus::class.java)

                val customRetryCount = host?.retryLimit(request.url.host)

                // 配置的最大重试次数（比如配置了2次，那么客户端会进行3次请求）
                val maxRetryCount =
                    heyCenter?.getService(RetryLogic::class.java)?.isRetry(
                        request.url.host
                    )

                // The larger of the host-specific limit from HostStatus and the RetryLogic limit
                // applies, so 1 and 2 give 2. Either one alone is used as is, and with neither the
                // limit is 0, which means no retry.
                val retryCount = when {
                    customRetryCount != null && maxRetryCount != null -> kotlin.math.max(
                        customRetryCount,
                        maxRetryCount
                    )
                    customRetryCount != null -> customRetryCount
                    maxRetryCount != null -> maxRetryCount
                    else -> 0
                }

                // With a limit of 2, a request at 0 retries is stored as 1 and returns true, and
                // at 1 it becomes 2. At 2 it returns false and retrying ends. On the retry path
                // the count is written back, the retry status is set and A() is called on the
                // connection before returning true.
                if (currRetryCount >= retryCount) {
                    followUp = false
                } else {
                    val nowRetryCount = currRetryCount + 1
                    request.setRetryTime(nowRetryCount)
                    log?.log(
                        "RetryStub Custom",
                        "enterRetry start ,number $nowRetryCount of retry times , url is ${request.url}"
                    )
                    request.setRetryStatus()
                    connection?.A()
                    followUp = true
                }
                return followUp
            }
            return false
        }

    }
}
