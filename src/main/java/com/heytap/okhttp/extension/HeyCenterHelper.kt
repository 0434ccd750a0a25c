/*
 * Builds a HeyCenter service hub from a HeyConfig and wires it into an HttpClient builder,
 * returning null when there is no config or SharedPreferences cannot be opened. Static services
 * (URL parser, request handler, APK info) and per-hub components (GSLB, stats, DNS, trace
 * interceptor, user agent, exception callback) are set up on the calling thread. The cloud config
 * controller is created later on the executor, and its result feeds the IP switcher, trace
 * settings, network detector, retry and GSLB caches. getCloudConfig also installs header handlers
 * that carry a "productId:version" value in both directions, so a response can tell the controller
 * its product changed.
 */
package com.heytap.okhttp.extension

import android.content.Context
import android.content.SharedPreferences

import com.avast.android.sdk.antivirus.partner.obfuscated.AppTracer
import com.avast.android.sdk.antivirus.partner.obfuscated.ApkInfoService
import com.avast.android.sdk.antivirus.partner.obfuscated.AppTraceManager
import com.avast.android.sdk.antivirus.partner.obfuscated.DetectListener
import com.avast.android.sdk.antivirus.partner.obfuscated.DnsRequestHandler
import com.avast.android.sdk.antivirus.partner.obfuscated.DnsService
import com.avast.android.sdk.antivirus.partner.obfuscated.EnvUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.FeatureFlags
import com.avast.android.sdk.antivirus.partner.obfuscated.GslbService
import com.avast.android.sdk.antivirus.partner.obfuscated.GslbServiceImpl
import com.avast.android.sdk.antivirus.partner.obfuscated.HttpClient
import com.avast.android.sdk.antivirus.partner.obfuscated.HttpRequest
import com.avast.android.sdk.antivirus.partner.obfuscated.HttpResponse
import com.avast.android.sdk.antivirus.partner.obfuscated.IRequestHandler
import com.avast.android.sdk.antivirus.partner.obfuscated.Logger
import com.avast.android.sdk.antivirus.partner.obfuscated.NetworkCallback
import com.avast.android.sdk.antivirus.partner.obfuscated.NetworkStatus
import com.avast.android.sdk.antivirus.partner.obfuscated.RequestHeaderProvider
import com.avast.android.sdk.antivirus.partner.obfuscated.ResponseHeaderHandler
import com.avast.android.sdk.antivirus.partner.obfuscated.StatConfig
import com.avast.android.sdk.antivirus.partner.obfuscated.UnexpectedCallbackHelper
import com.avast.android.sdk.antivirus.partner.obfuscated.UnexpectedExceptionCallback
import com.avast.android.sdk.antivirus.partner.obfuscated.UrlParser
import com.avast.android.sdk.antivirus.partner.obfuscated.UserAgentHelper
import com.heytap.common.LogLevel
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import com.heytap.ipswitcher.IPSwitcher
import com.heytap.ipswitcher.config.HostService
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.DynamicAreaHost
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.api.ExceptionHandler
import com.heytap.nearx.cloudconfig.api.StatisticHandler
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException
import com.heytap.okhttp.TraceSettingCache
import com.heytap.okhttp.extension.gslbconfig.GslbLogicCache
import com.heytap.okhttp.extension.gslbconfig.GslbUpdate
import com.heytap.okhttp.extension.request.OKHttpRequestHandler
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.retry.RetryLogicCache
import com.heytap.okhttp.extension.retry.RetryUpdate
import com.heytap.okhttp.extension.util.HttpDetector
import com.heytap.okhttp.extension.util.HttpUrlParse
import com.heytap.okhttp.trace.AppTraceInterceptor
import com.heytap.okhttp.trace.SettingUpdate

/**
 * Desc: HeyCenter 管理类
 */
object HeyCenterHelper {

    /**
     * Used both as the fallback user agent in build and as the value of the GSLB-OKHTTP request
     * header.
     */
    private const val USER_AGENT = "okhttp/4.9.3.8.1"

    private val HTTPDNS = "Httpdns"
    /**
     * GSLB and RETRY_URL are the config codes the ConfigParser returns for GslbUpdate and
     * RetryUpdate.
     */
    private val GSLB = "GSLB"
    private val RETRY_URL = "RetryUrl"

    /**
     * Returns null when cloudProductId is blank. Otherwise it builds a controller with four
     * default config services and registers header handlers on serviceCenter that are tied to it.
     */
    internal fun getCloudConfig(serviceCenter: HeyCenter, heyConfig: HeyConfig): CloudConfigCtrl? {
        val iPv6Config = heyConfig.iPv6Config
        val appTraceConfig = heyConfig.appTraceConfig
        val statConfig = heyConfig.statConfig
        val apiEnv = heyConfig.apiEnv
        val cloudProductId = heyConfig.cloudProductId
        val cloudRegion = heyConfig.cloudRegion
        val logLevel = heyConfig.logLevel
        val channelId = heyConfig.channelId
        val builderNum = heyConfig.builderNum
        val context = serviceCenter.getContext()

        val cloudCtrl = if (!cloudProductId.isBlank()) {
            getCloudConfigBuilder(
                cloudProductId,
                cloudRegion,
                apiEnv,
                channelId,
                builderNum,
                logLevel,
                serviceCenter,
                statConfig
            )
                .defaultConfigs(
                    object : ConfigParser {
                        // Maps each default service class to its config code, always with version
                        // -1. Any other class gets an empty code.
                        override fun configInfo(exceptService: Class<*>): Pair<String, Int> {
                            return if (exceptService == HostService::class.java) {
                                Pair(iPv6Config.ipv6ConfigCode, -1)
                            } else if (exceptService == SettingUpdate::class.java) {
                                Pair(appTraceConfig.getConfigCode(), -1)
                            } else if (exceptService == RetryUpdate::class.java) {
                                Pair(RETRY_URL, -1)
                            } else if (exceptService == GslbUpdate::class.java) {
                                Pair(GSLB, -1)
                            } else {
                                Pair("", -1)
                            }
                        }
                    },
                    HostService::class.java, SettingUpdate::class.java,
                    RetryUpdate::class.java, GslbUpdate::class.java
                )
                .build(context)
        } else null
        // The header handlers are added only when a controller exists, so a hub without a product
        // id sends no TAP-APP-CONF-VER header.
        if (cloudCtrl != null) {
            serviceCenter.addResponseHeaderHandler(object : ResponseHeaderHandler {
                override fun handleRspHeader(url: String, headerGet: (String) -> String?) {
                    // For example, the header "abc:45" splits into ["abc", "45"]. If "abc" equals
                    // cloudProductId, the controller is notified with 45. A non-numeric second
                    // part becomes 0, parts after index 1 are ignored, and a value without ':' is
                    // skipped.
                    headerGet("TAP-APP-CONF-VER")?.split(":")?.apply {
                        if (size >= 2) {
                            val productId = this.first()
                            val modifyTime = this[1].toIntOrNull() ?: 0
                            if (productId == cloudProductId) {
                                cloudCtrl.notifyProductUpdated(modifyTime)
                            }
                        }
                    }
                }
            })

            // Each outgoing request reports the controller's current product version as
            // "first:second", the same shape the response handler above parses.
            serviceCenter.addRequestHeaderHandler(object : RequestHeaderProvider {
                override fun addRequestHeader(forUrl: String): Map<String, String> {
                    val productVersion = cloudCtrl.productVersion()
                    return mapOf(
                        "TAP-APP-CONF-VER" to "${productVersion.first}:${productVersion.second}",
                        "GSLB-OKHTTP" to USER_AGENT
                    )
                }
            })
        }
        return cloudCtrl
    }

    /**
     * Adapts HeyCenter's statistics, exception, HTTP and network-state facilities into the
     * plug-ins CloudConfigCtrl.Builder expects.
     */
    private fun getCloudConfigBuilder(
        productId: String, region: String, apiEnv: ApiEnv,
        channelId: String, buildNo: String,
        logLevel: LogLevel, serviceCenter: HeyCenter,
        statConfig: StatConfig
    ): CloudConfigCtrl.Builder {
        // Read from HeyCenter's static registry. This depends on build having registered
        // IRequestHandler first, which it does before starting the executor task that calls
        // getCloudConfig.
        val requestHandler = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
        return CloudConfigCtrl.Builder()
            .productId(productId)
            .areaHost(DynamicAreaHost())
            .apiEnv(if (EnvUtils.isTest(apiEnv)) Env.TEST else Env.RELEASE)
            .logLevel(logLevel)
            .setBuildInfo(
                ApkBuildInfo(
                    channelId,
                    buildNo,
                    region
                )
            )
            .statisticHandler(
                object : StatisticHandler {
                    override fun recordCustomEvent(
                        context: Context, appId: Int,
                        categoryId: String, eventId: String,
                        map: Map<String, String>
                    ) {
                        // If no recorder is configured, the event is silently dropped.
                        statConfig.recorder()?.recordCustomEvent(
                            context, appId,
                            categoryId, eventId, map
                        )
                    }
                },
                statConfig.reportPolicy()
            )
            .exceptionHandler(object : ExceptionHandler {
                override fun onUnexpectedException(msg: String, throwable: Throwable) {
                    // Forwards to whatever UnexpectedExceptionCallback component is registered on
                    // the hub, such as one added by UnexpectedCallbackHelper. Nothing happens if
                    // none is registered.
                    serviceCenter.getComponent(UnexpectedExceptionCallback::class.java)?.onUnexpectedException(
                        msg,
                        throwable
                    )
                }
            })
            .setHttpClient(
                object : ICloudHttpClient {
                    override fun sendRequest(request: HttpRequest): HttpResponse {
                        // Config downloads go through the same IRequestHandler, the
                        // OKHttpRequestHandler that build registers.
                        return requestHandler.doRequest(request)
                    }
                }
            )
            .networkCallback(object : NetworkCallback {
                override fun isNetworkAvailable(): Boolean {
                    return NetworkStatus.isConnected()
                }
            })
    }

    /**
     * Returns null for a null config or a SharedPreferences failure. A config with a null context
     * throws IllegalArgumentException from require.
     */
    fun build(builder: HttpClient.Builder, config: HeyConfig?): HeyCenter? {
        if (config == null) {
            return null
        }

        require(config.context != null) { "ensure you have set correct application Context !!" }

        val logLevel = config.logLevel
        val logger = Logger(logLevel)
        val mLogHook = config.logHook
        if (mLogHook != null) {
            logger.setHook(mLogHook)
        }

        // UrlParser, IRequestHandler and ApkInfoService are added on the HeyCenter companion, not
        // on serviceCenter, so every hub reads them from the same static registry.
        val serviceCenter = HeyCenter(config.context, logger)
        logger.log("HeyTap init", "config is $config")

        HeyCenter.addService(UrlParser::class.java, HttpUrlParse())
        HeyCenter.addService(IRequestHandler::class.java, OKHttpRequestHandler(null))

        // Supplies both the SharedPreferences name and the DNS database file prefix used below.
        val processProperties = ProcessProperties(config.context, logger, config.appId)

        val sp: SharedPreferences
        try {
            // On failure, the error is logged and build returns null before any component is
            // registered on the hub. The static services added above remain in place.
            sp = config.context.getSharedPreferences(processProperties.spName(), Context.MODE_PRIVATE)
        } catch (throwable: Throwable) {
            logger.logError("HeyTap init", throwable.message.orEmpty())
            return null
        }

        HeyCenter.addService(ApkInfoService::class.java, ApkInfo(config.context, logger))

        val gslbService = GslbServiceImpl(
            config.context, logger, config.heyTapId.orEmpty(),
            config.allUseGlsbKey, sp
        )
        serviceCenter.regComponent(GslbService::class.java, gslbService)

        // Example: an appId of "" gives an empty postfix, and "abc" gives "_abc".
        val dnsPostfix = if (config.appId.isEmpty()) config.appId else "_${config.appId}"
        val dns = HttpDnsDao.create(config.context, serviceCenter.getLogger(), processProperties.dbFilePrefix(), dnsPostfix)

        if (config.statConfig.isEnabled()) {
            // The stats helper shares the same preferences and GSLB service, and is registered
            // only when stats are enabled.
            serviceCenter.regComponent(HttpStatHelper::class.java, HttpStatHelper(serviceCenter, config.statConfig, sp, gslbService))
        }

        // The same executor runs the DNS preparation and the cloud-config task below.
        val executor = config.threadPool ?: HeyCenter.defaultThreadPool()

        // 创建 IP 切换管理者，并订阅云控
        val ipSwitcher = IPSwitcher.create()
        // The interceptor is installed right away. Cloud-driven IPv6 switching is attached later
        // inside the executor task, once a controller exists.
        if (config.iPv6Config.useIpv6Switcher) {
            ipSwitcher.addInterceptor(serviceCenter)
        }

        var appTraceManager: AppTraceManager? = null
        // appTraceManager stays null when tracing is disabled and is passed that way to
        // HttpDnsCore.
        if (config.appTraceConfig.isEnabled()) {
            // cloudProductId is force-unwrapped, so enabling tracing requires a non-null product
            // id.
            val settingStore = TraceSettingCache.get(config.cloudProductId!!, logger)
            appTraceManager = AppTraceManager(settingStore)
            // Any AppTraceInterceptor already on the builder is removed before a new one is added.
            // Calling build twice on the same builder therefore leaves exactly one.
            builder.interceptors().apply {
                val iterator = iterator()
                while (iterator.hasNext()) {
                    val element = iterator.next()
                    if (element is AppTraceInterceptor) {
                        iterator.remove()
                    }
                }
                builder.addInterceptor(AppTraceInterceptor(logger, appTraceManager!!))
            }
        }

        val httpDnsConfig = config.httpDnsConfig
        // DNS is wired when either the HTTP DNS or the external DNS config is enabled.
        if (httpDnsConfig.isEnabled() || config.extDnsConf.isEnabled()) {
            val handler = DnsRequestHandler(config.apiEnv, httpDnsConfig.getRegion())
            val httpDns = HttpDnsCore(serviceCenter, handler, httpDnsConfig, config.extDnsConf,
                dns, sp, appTraceManager, executor)

            // prepare runs only if the network is connected at the moment the task executes. It is
            // not retried here.
            executor.execute {
                if (NetworkStatus.isConnected()) {
                    httpDns.prepare()
                }

                if (FeatureFlags.isEnabled()) {
                    AppTracer.start(config.context, logger)
                }
            }

            // Registered immediately, so callers can reach the DNS service before prepare has
            // finished.
            serviceCenter.regComponent(DnsService::class.java, httpDns)
        }

        // Everything that needs the cloud controller runs here, off the calling thread. Components
        // registered in this block may appear after build has already returned.
        executor.execute {
            var cloudCtrl: CloudConfigCtrl? = null

            // 订阅 ipSwitcher
            cloudCtrl = getCloudConfig(serviceCenter, config)

            if (config.iPv6Config.useIpv6Switcher && cloudCtrl != null) {
                // The IP switcher gets the controller only when IPv6 switching is on and a
                // controller was built.
                ipSwitcher.attach(cloudCtrl!!, serviceCenter, config.cloudProductId!!) // 订阅 ipv6 ip 配置值切换
            }

            // Trace 订阅
            if (config.appTraceConfig.isEnabled() && cloudCtrl != null) {
                val settingStore = TraceSettingCache.get(config.cloudProductId!!, logger)
                // The same cached setting store used for the interceptor receives the controller,
                // so trace settings follow cloud updates.
                settingStore.setCloudControl(cloudCtrl!!)
            }

            //对外提供的网络探测能力开关
            // 注册网络检测
            if (config.enableNetDetect) {
                // Any Throwable from creating or registering the detector is swallowed, so the
                // retry, GSLB and collector steps below still run. The listener is registered only
                // if the detector registration succeeded.
                try {
                    //实现崩溃隔离
                    val networkDetector = HttpDetector.create(config.context, config.cloudProductId!!, cloudCtrl!!)
                    serviceCenter.regComponent(NetworkDetectorManager::class.java, networkDetector)
                    config.detectListener?.let {
                        serviceCenter.regComponent(DetectListener::class.java, it)
                    }
                } catch (th: Throwable) {
                }
            }

            // 配置重试逻辑 不可用url 管理
            if (!config.cloudProductId.isBlank()) {
                // The cached RetryLogic for this product is registered on the hub before it is
                // given the controller.
                val retry = RetryLogicCache.get(config.cloudProductId!!)
                serviceCenter.regComponent(RetryLogic::class.java, retry)
                retry.setCloudConfigCtrl(cloudCtrl!!)
            }

            // 配置备服配置更新逻辑
            if (!config.cloudProductId.isBlank()) {
                // The GSLB logic is looked up per product id and bound to both the controller and
                // this hub.
                val gslb = GslbLogicCache.get(config.cloudProductId!!)
                gslb.setCloudConfigCtrl(cloudCtrl!!, serviceCenter)
            }

            // 配置 异常收集
            if (config.enableCollector) {
                // Exception collection is initialized with the stats helper's track id,
                // independent of whether stats are enabled.
                TrackException.init(config.context, HttpStatHelper.TRACK_ID)
            }
        }

        // A null or empty defUserAgent falls back to USER_AGENT.
        if (config.defUserAgent.isNullOrEmpty()) {
            UserAgentHelper.setUserAgent(serviceCenter, USER_AGENT)
        } else {
            UserAgentHelper.setUserAgent(serviceCenter, config.defUserAgent)
        }

        if (config.unexpectedCallback != null) {
            UnexpectedCallbackHelper.register(serviceCenter, config.unexpectedCallback!!)
        }
        // Returned while the executor tasks may still be running, so DNS preparation and the
        // cloud-dependent components may not be ready yet.
        return serviceCenter
    }
}
