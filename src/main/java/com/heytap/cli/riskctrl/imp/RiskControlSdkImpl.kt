/*
 * A lazily created singleton that gates every operation on an atomic state: 0 before setup, 1
 * while setup runs, 2 once ready. Setup in c is accepted only once; it creates MMKV storage, the
 * repository and the parser, either on the calling thread or inside a coroutine, then sets state 2
 * and launches a reset check. Until the state is 2, a returns UNDEFINED, while b, resumeCommands
 * and checkResetAll return early. resumeCommands restores stored commands unless a reset was
 * needed, and notifyCommands then passes them to the listener.
 */
package com.heytap.cli.riskctrl.imp

import com.avast.android.sdk.antivirus.partner.obfuscated.bb4
import com.avast.android.sdk.antivirus.partner.obfuscated.bm3
import com.avast.android.sdk.antivirus.partner.obfuscated.c22
import com.avast.android.sdk.antivirus.partner.obfuscated.d56
import com.avast.android.sdk.antivirus.partner.obfuscated.e56
import com.avast.android.sdk.antivirus.partner.obfuscated.vv6
import com.avast.android.sdk.antivirus.partner.obfuscated.yv6
import com.heytap.cli.riskctrl.api.ParseResultCode
import com.heytap.cli.riskctrl.imp.parser.RiskControlParser
import com.tencent.mmkv.MMKV

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 风控 SDK 的单例实现
 */
class RiskControlSdkImpl private constructor() : d56 {
    /**
     * These lateinit fields are assigned only in c, so reading them before then would throw; the
     * state checks prevent that.
     */
    private lateinit var strategyParser: com.heytap.cli.riskctrl.imp.parser.RiskControlParser

    private lateinit var application: android.app.Application

    private lateinit var repository: com.heytap.cli.riskctrl.imp.data.RiskControlRepository

    // 0: 未初始化, 1: 初始化中, 2: 已初始化
    private val initState = AtomicInteger(0)

    private var defaultConfig = false

    private var riskControlListener: e56? = null

    companion object {
        private const val TAG = "RiskControlSdkImpl"

        /**
         * Kotlin's default lazy mode is synchronized, so concurrent getInstance calls share one
         * instance.
         */
        private val instanceHolder = lazy {
            RiskControlSdkImpl()
        }

        fun getInstance(): RiskControlSdkImpl = instanceHolder.value
    }

    /**
     * 当前策略内容非空且需要时，重置全部数据并通知监听器
     */
    private fun checkResetAll(): Boolean {
        if (initState.get() != 2) {
            bb4.b(TAG, "checkResetAll: SDK is not initialized")
            return false
        }
        // Content is tested first, so blank or null content returns false without consulting
        // needResetAll. A true result tells resumeCommands not to restore commands.
        if (!repository.currentStrategy().content().isNullOrBlank()
            && RiskControlParser.needResetAll(repository.currentStrategy().group())
        ) {
            bb4.a(TAG, "checkResetAll: need resetAll")
            repository.resetAll()
            // The listener is told after the repository has been reset, so it sees the cleared
            // data.
            riskControlListener?.e()
            return true
        }
        return false
    }

    override fun a(module: String): com.heytap.cli.riskctrl.api.RiskControlAction {
        if (initState.get() != 2) {
            bb4.b(TAG, "getRiskControlAction: SDK is not initialized")
            return com.heytap.cli.riskctrl.api.RiskControlAction.UNDEFINED
        }
        val action = repository.getRiskControlAction(module)
        bb4.a(TAG, "getRiskControlAction: $module -> $action")
        return action
    }

    override fun b(jsonStrategy: String) {
        if (initState.get() != 2) {
            bb4.b(TAG, "SDK is not initialized")
            return
        }
        strategyParser.parse(jsonStrategy, riskControlListener)
    }

    override fun c(
        application: android.app.Application,
        riskControlListener: e56?,
        region: String,
        debugEnv: Boolean,
        statAppId: Long,
        statReporter: bm3?,
        onInitializedListener: e56.b?,
        multiProcessMode: Boolean
    ) {
        // Only the first call moves 0 to 1. Any later call, including one made while asynchronous
        // setup is still in state 1, takes the else branch, and its arguments are ignored.
        if (initState.compareAndSet(0, 1)) {
            bb4.a(TAG, "initSdk")
            this.application = application
            this.riskControlListener = riskControlListener
            bb4.c(debugEnv)
            vv6.c(statReporter)
            vv6.b(statAppId)
            // The call to yv6 is skipped when isDefaultConfig returns true or a statReporter is
            // supplied.
            if (!isDefaultConfig() && statReporter == null) {
                yv6.b(application, region, debugEnv)
            }
            // With no listener, setup runs on the caller's thread, so the state is already 2 when
            // c returns.
            if (onInitializedListener == null) {
                MMKV.initialize(application)
                repository = com.heytap.cli.riskctrl.imp.data.RiskControlRepository(multiProcessMode)
                strategyParser =
                    com.heytap.cli.riskctrl.imp.parser.RiskControlParser(repository)
                initState.set(2)
                CoroutineScope(c22.b()).launch {
                    checkResetAll()
                }
            } else {
                // With a listener, the state stays 1 until the storage, repository and parser
                // exist. Calls to a, b or resumeCommands made in between return early.
                MainScope().launch {
                    withContext(c22.b()) {
                        MMKV.initialize(application)
                        repository = com.heytap.cli.riskctrl.imp.data.RiskControlRepository(
                            multiProcessMode
                        )
                        strategyParser =
                            com.heytap.cli.riskctrl.imp.parser.RiskControlParser(repository)
                    }
                    // The state becomes 2 before the listener runs, so SDK calls made from inside
                    // it see the SDK as initialized.
                    initState.set(2)
                    CoroutineScope(c22.b()).launch {
                        checkResetAll()
                    }
                    // The listener runs once the reset check has been launched, and that check may
                    // still be in progress.
                    onInitializedListener.a()
                }
            }
            // The reset check is started in each branch once the state has reached 2.
        } else {
            bb4.a(TAG, "RiskControlSdkImpl has been initialized")
        }
    }

    /**
     * @param fromClient 是否为外部客户端直接调用resume接口
     */
    fun resumeCommands(fromClient: Boolean) {
        if (initState.get() != 2) {
            bb4.b(TAG, "resumeCommands: SDK is not initialized")
            return
        }
        bb4.a(TAG, "resumeCommands")
        // A client-initiated resume is dropped while the parser reports an active parse, and the
        // listener is not notified.
        if (fromClient && strategyParser.parsingState().get()) {
            bb4.a(TAG, "doResumeCommand: A parsing task is processing")
        } else if (!repository.currentStrategy().content().isNullOrBlank() && !checkResetAll()) {
            repository.restoreCommands()
            riskControlListener?.b(ParseResultCode.SUCCESS_RESUME, repository.parseResult())
            notifyCommands()
        } else {
            bb4.a(TAG, "doResumeCommands: Nothing to resume")
            riskControlListener?.b(ParseResultCode.SUCCESS_RESUME, null)
        }
    }

    fun isDefaultConfig() = defaultConfig

    fun notifyCommands() {
        // The listener receives the command map's values only when the map is not empty. Pending
        // modules are sent only when a pending command exists.
        if (repository.commands().isNotEmpty()) {
            riskControlListener?.c(repository.commands().values.toList())
        }
        if (repository.pendingCommand() != null) {
            riskControlListener?.a(repository.pendingModules(), repository.pendingCommand()!!)
        }
    }
}
