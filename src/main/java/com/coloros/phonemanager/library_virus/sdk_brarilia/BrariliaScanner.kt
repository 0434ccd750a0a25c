/*
 * Wraps an antivirus engine with a local part (Mavapi) and an optional cloud part (MavapiAPC)
 * behind the ScanEngine interface. initEngine must run first: it waits through ScanStateHelper for
 * any database update to end, starts both engine inits on an internal coroutine scope, and blocks
 * on a two-count latch until both finish or time out. The scan methods return flows that first
 * query the cloud engine in batches when it is ready and record the identifiers it returned
 * results for. The remaining items go to the local engine, whose thread-pool callbacks feed the
 * same flow. stopScan clears the scan-state mark and cancels every coroutine in the shared scope.
 */
package com.coloros.phonemanager.library_virus.sdk_brarilia

import android.content.Context
import androidx.lifecycle.Observer
import b7.ScanEvent
import c7.ScanEngine
import com.brarilia.mavapi.Mavapi
import com.brarilia.mavapi.MavapiAPC
import com.brarilia.mavapi.MavapiCallbackData
import com.brarilia.mavapi.MavapiException
import com.brarilia.mavapi.MavapiScanner
import com.coloros.phonemanager.common.utils.CloudScanUtils
import com.coloros.phonemanager.library_virus.entity.ScanResult
import com.coloros.phonemanager.library_virus.sdk_brarilia.thread.MavapiExecutor
import com.coloros.phonemanager.library_virus.sdk_brarilia.thread.ScanApkTask
import com.coloros.phonemanager.library_virus.sdk_brarilia.util.PackageNameResolver
import com.coloros.phonemanager.library_virus.sdk_brarilia.util.ScanStateHelper
import mavapiconfig.MavapiConfigProvider
import localengine.LocalEngineSetup
import packagecheck.PackageInfoChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import logging.Logger
import yc.ReflectionEntry
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Avira病毒扫描器
 */
@Suppress("TooManyFunctions")
class BrariliaScanner private constructor(context: Context) : ScanEngine {
    /**
     * Keeps the application context, so the long-lived scanner does not hold on to a shorter-lived
     * context passed in.
     */
    private val appContext: Context = context.applicationContext

    // mavapi scanner，用于获取病毒库版本号
    private var mavapiScanner: MavapiScanner? = null

    // 该变量用于等待本地引擎和云端引擎初始化结束
    private var initLatch: CountDownLatch? = null

    // 引擎内部的协程作用域，用于初始化引擎及云扫描
    private val scope by lazy { CoroutineScope(Dispatchers.Default + Job()) }

    // 是否允许使用云扫描，该变量来自initEngine的参数
    private var cloudEnabled = false

    // 本地引擎是否初始化成功
    private var localReady = false

    // 云引擎是否初始化成功
    private var cloudReady = false

    // 该变量用于监测扫描升级状态的变化
    private var scanStateLiveData: Observer<Int>? = null

    // 云引擎是否可用
    private val isCloudAvailable: Boolean
        get() = cloudEnabled && cloudReady

    /**
     * 获取病毒数据库版本号
     */
    override fun getVirusDatabaseVersion(): String? {
        // Null until initLocalScanner creates the scanner, so callers get no version before a
        // successful local init.
        return mavapiScanner?.vdfVersion
    }

    /**
     * 初始化扫描引擎，若正在升级数据库，将会等待升级完成后再初始化引擎
     *
     * @param isCloudEnabled 是否允许使用云扫描引擎
     * @param callback 初始化回调
     */
    override fun initEngine(isCloudEnabled: Boolean, callback: (Int) -> Unit) {
        Logger.debug(TAG, "initEngine")
        cloudEnabled = isCloudEnabled
        // Initialises at once only when no update is running and this call wins the scanning mark.
        // Otherwise it defers by observing scan-state changes, first removing any observer left
        // from an earlier call so only one pending callback stays registered.
        if (!ScanStateHelper.isUpdating && ScanStateHelper.tryMarkScanning()) {
            doInitScanner(callback)
        } else {
            Logger.debug(TAG, "initEngine updating=${ScanStateHelper.isScanning}, observe scan state change.")
            scanStateLiveData?.let { ScanStateHelper.removeObserver(it) }
            scanStateLiveData = Observer { scanState -> onScanStateChanged(callback, scanState) }
            ScanStateHelper.addObserver(scanStateLiveData!!)
        }
    }

    /**
     * Only state 0 triggers initialisation; any other value leaves the observer registered, so the
     * callback waits for a later change.
     */
    private fun onScanStateChanged(callback: (Int) -> Unit, scanState: Int?) {
        Logger.debug(TAG, "initEngine scan state changed, new state=$scanState")
        if (scanState == 0) {
            scanStateLiveData?.let { ScanStateHelper.removeObserver(it) }
            doInitScanner(callback)
        }
    }

    /**
     * Runs on the caller's thread and blocks it for up to INIT_SCANNER_TIME_OUT (30000 ms).
     * Callback codes: 0 when the local engine is ready, even if the cloud side timed out; -1 when
     * both inits finished but local is not ready; -2 when the wait timed out with local not ready.
     * Cloud use needs CloudScanUtils to allow it as well as the flag given to initEngine.
     */
    private fun doInitScanner(callback: (Int) -> Unit) {
        val useCloud = (cloudEnabled && CloudScanUtils.isCloudScanAllowed(appContext))
        Logger.debug(TAG, "initEngine doInitScanner use cloud=$useCloud")
        // The count of two covers one step for the cloud side (either its init or the direct
        // countDown below) and one for the local init.
        initLatch = CountDownLatch(2)
        if (useCloud) {
            initCloudScanner()
        } else {
            // 不使用云引擎时直接countDown，以复用等待逻辑
            initLatch?.countDown()
        }
        initLocalScanner()
        try {
            // A null latch yields false, which maps to the timeout code.
            val result = initLatch?.await(INIT_SCANNER_TIME_OUT, TimeUnit.MILLISECONDS) ?: false
            when {
                localReady -> {
                    callback.invoke(0)
                }

                result -> {
                    // 初始化已结束，但本地引擎初始化失败
                    callback.invoke(-1)
                }

                else -> {
                    // 等待超时
                    callback.invoke(-2)
                }
            }
        } catch (e: InterruptedException) {
            // On interruption the callback is never invoked.
            Logger.info(TAG, "doInitScanner exception:$e")
        }
    }

    /**
     * 初始化云扫描引擎
     */
    private fun initCloudScanner() = scope.launch {
        Logger.debug(TAG, "initCloudScanner()")
        // The value returned by syncCache becomes the readiness flag. Any Throwable from
        // initialize or the cache sync counts as not ready, and the latch is counted down either
        // way.
        cloudReady = try {
            MavapiAPC.initialize(MavapiConfigProvider.cloudConfig(appContext))
            MavapiAPC.syncCache { packageInfo -> PackageInfoChecker.isValid(packageInfo) }
        } catch (_: Throwable) {
            false
        }
        Logger.debug(TAG, "initCloudScanner result=$cloudReady")
        initLatch?.countDown()
    }

    /**
     * 初始化本地扫描引擎
     */
    @Suppress("TooGenericExceptionCaught")
    private fun initLocalScanner() = scope.launch {
        Logger.debug(TAG, "initLocalScanner()")
        // prepare runs outside the try, so only a MavapiException from the config or initialize is
        // turned into a false flag.
        LocalEngineSetup.prepare(appContext)
        localReady = try {
            val config = MavapiConfigProvider.localConfig(appContext)
            val initSucceeded = Mavapi.initialize(appContext, config)
            // On a false result the latch is released and the coroutine returns before assigning
            // localReady, which keeps its earlier value.
            if (!initSucceeded) {
                initLatch?.countDown()
                return@launch
            }
            // Creating the scanner here is what lets getVirusDatabaseVersion return a value.
            mavapiScanner = MavapiScanner()
            true
        } catch (exception: MavapiException) {
            Logger.info(TAG, "initLocalScanner exception:$exception")
            false
        }
        Logger.debug(TAG, "initLocalScanner result=$localReady")
        initLatch?.countDown()
    }

    /**
     * 扫描应用：云引擎可用时先进行云扫描，云端未返回结果的应用再交由本地引擎扫描
     *
     * @param pkgNameList 待扫描的包名列表
     * @return 扫描事件流
     */
    override fun scanApps(pkgNameList: List<String>?): Flow<ScanEvent> = flow {
        // 准备收集 mavapi 需要扫描的文件
        val localToScan = mutableListOf<String>()

        // 进行云扫描，云端已返回结果的包名不再参与本地扫描
        if (!isCloudAvailable) {
            // 直接将所有包名参与本地扫描
            pkgNameList?.forEach { pkgName ->
                PackageNameResolver.resolve(appContext, pkgName)?.let { localToScan.add(it) }
            }
        } else {
            // Signals the start of scanning before any cloud result arrives; the local-only branch
            // emits no such event.
            emit(ScanEvent.scanningEvent())

            // 监测到有云扫描结果回调，存储到 mavapi 监测到的包名缓存中
            val scannedCloudResults = mutableSetOf<String>()
            // A null list becomes empty, so the cloud flow completes without queries. Example: for
            // [a, b, c] where the cloud returns a result only for b, the completion handler queues
            // resolved a and c for local scanning. Cloud answers with status 0 are never sent, so
            // those packages are scanned locally too.
            scanAppsWithCloud(pkgNameList ?: emptyList())
                .onCompletion { cause ->
                    // 云扫描结束后，将云端未返回结果的包名送本地扫描
                    pkgNameList?.forEach { pkgName ->
                        if (!scannedCloudResults.contains(pkgName)) {
                            localToScan.add(PackageNameResolver.resolve(appContext, pkgName) ?: "")
                        }
                    }
                    // On a cloud failure the remaining packages are still queued and an error
                    // event is emitted. The exception then propagates out of collect, so the local
                    // scan below does not run.
                    if (cause != null) {
                        this@flow.emit(ScanEvent.errorEvent())
                    }
                }.collect { scanResult ->
                    // 记录云端已返回结果的包名，并透出扫描事件
                    scannedCloudResults.add(scanResult.identify)
                    // identify is compared with the requested package names, so only an exact
                    // match keeps a package out of the local scan.
                    emit(scanResult.toScanEvent())
                }
        }

        // mavapi 进行未扫描 apk 的扫描
        Logger.info(TAG, "scanApps local to scan size=${localToScan.size}")
        if (localToScan.isNotEmpty()) {
            // true marks the paths as installed apps, which selects the installed-app conversion
            // in ScannerEventListener.
            scanFilesWithLocal(localToScan, true)
                .onCompletion { Logger.debug(TAG, "scanApps local scan onCompletion") }
                .collect { emit(it.toScanEvent()) }
        }
    }

    /**
     * 扫描文件：云引擎可用时先进行云扫描，云端未返回结果的文件再交由本地引擎扫描
     *
     * @param pathList 待扫描的本地文件路径列表
     * @return 扫描事件流
     */
    override fun scanFiles(pathList: List<String>?): Flow<ScanEvent> = flow {
        // 准备收集 mavapi 需要扫描的文件
        val localToScan = mutableListOf<String>()

        // 进行 apc 扫描，云端已返回结果的文件不再参与本地扫描
        if (!isCloudAvailable) {
            // 直接将所有文件参与本地扫描
            pathList?.let { localToScan.addAll(it) }
        } else {
            // 监测到有云扫描结果回调，存储到 APC 监测到的文件缓存中
            val scannedCloudResults = mutableListOf<String>()
            // Same cloud-then-local split as scanApps, but paths go to the local engine
            // unresolved, no scanning event comes first, and a cloud failure emits no error event.
            scanFilesWithCloud(pathList ?: emptyList()).onCompletion {
                pathList?.forEach { path ->
                    // 云扫描结束后，将云端未返回结果的文件送本地扫描
                    if (!scannedCloudResults.contains(path)) {
                        localToScan.add(path)
                    }
                }
            }.collect { scanResult ->
                // 结果扫描完后透出
                scannedCloudResults.add(scanResult.identify)
                emit(scanResult.toScanEvent())
            }
        }

        // mavapi 进行未扫描文件的扫描
        Logger.info(TAG, "scanFiles local to scan size=${localToScan.size}")
        if (localToScan.isNotEmpty()) {
            // false selects the compat conversion used for stored files.
            scanFilesWithLocal(localToScan, false)
                .onCompletion { Logger.debug(TAG, "scanFiles local scan onCompletion") }
                .collect { emit(it.toScanEvent()) }
        }
    }

    /**
     * Keeps only the last event the scan emits and hands it to the callback once the flow
     * completes, including on failure or cancellation. A null name gives an empty list; with the
     * cloud engine unavailable nothing is emitted and the callback gets null.
     */
    override suspend fun scanSingleApp(pkgName: String?, callback: (ScanEvent?) -> Unit) {
        var finalEvent: ScanEvent? = null
        scanApps(listOfNotNull(pkgName))
            .onCompletion { callback.invoke(finalEvent) }
            .collect { finalEvent = it }
    }

    /**
     * Same as scanSingleApp but for a file path; with no events the callback receives null.
     */
    override suspend fun scanSingleFile(path: String?, callback: (ScanEvent?) -> Unit) {
        var finalEvent: ScanEvent? = null
        scanFiles(listOfNotNull(path))
            .onCompletion { callback.invoke(finalEvent) }
            .collect { finalEvent = it }
    }

    /**
     * 停止扫描引擎
     */
    override fun stopScan() {
        // 取消数据库更新状态的监听
        scanStateLiveData?.let { ScanStateHelper.removeObserver(it) }
        // Clears the scanning mark that tryMarkScanning in initEngine checks. The scope cancel
        // below stops the init and cloud-query coroutines. Because the scope's Job stays
        // cancelled, coroutines launched in it afterwards do not run.
        ScanStateHelper.markEndScanning()

        // 取消引擎内部维持的协程生命周期，从而取消所有挂起任务
        scope.coroutineContext.cancel()
    }

    /**
     * 使用云引擎扫描已安装应用
     *
     * @param pkgNameList 包名列表
     * @return 扫描结果流
     */
    @Suppress("ComplexCondition")
    private fun scanAppsWithCloud(pkgNameList: List<String>): Flow<ScanResult> = callbackFlow {
        // Example: 120 names make batches of 50, 50 and 20, queried one after another in the
        // engine scope. A failing batch is logged and the next one still runs.
        val batches = pkgNameList.chunked(APPS_QUERY)
        scope.launch {
            for (batch in batches) {
                try {
                    val results = MavapiAPC.queryInstalledAPKsSync(batch)
                    if (results != null) {
                        // Only results with a non-zero status are sent. The map key is ignored and
                        // the result alone is converted.
                        for ((_, appResult) in results) {
                            if (appResult.status != 0) {
                                trySend(ScanResultConverter.fromAppResult(appResult, appContext))
                            }
                        }
                    }
                } catch (e: MavapiAPC.MavapiAPCException) {
                    Logger.info(TAG, "scanAppsWithCloud exception:$e")
                }
            }
            // Closing after the last batch ends the awaitClose below and completes the flow.
            close()
        }
        awaitClose() // 等待通道关闭
    }

    /**
     * 使用云引擎扫描文件
     *
     * @param filePathList 文件路径列表
     * @return 扫描结果流
     */
    @Suppress("ComplexCondition")
    private fun scanFilesWithCloud(filePathList: List<String>): Flow<ScanResult> = callbackFlow {
        scope.launch {
            // With APKS_QUERY at 30, 70 paths become batches of 30, 30 and 10.
            val batches = filePathList.chunked(APKS_QUERY)
            for (batch in batches) {
                try {
                    val results = MavapiAPC.queryStoredAPKs(batch)
                    if (results != null) {
                        // Here the map key is passed to the converter as the file path.
                        for ((filePath, apkResult) in results) {
                            if (apkResult.status != 0) {
                                trySend(ScanResultConverter.fromFileResult(apkResult, appContext, filePath))
                            }
                        }
                    }
                } catch (e: MavapiAPC.MavapiAPCException) {
                    Logger.info(TAG, "scanFilesWithCloud exception:$e")
                }
            }
            close()
        }
        awaitClose()
    }

    /**
     * 使用本地引擎扫描文件
     *
     * @param paths 文件路径列表
     * @param isApp 是否已安装
     * @return 扫描结果流
     */
    private fun scanFilesWithLocal(paths: List<String>, isApp: Boolean): Flow<ScanResult> = callbackFlow {
        // 准备 mavapi 环境
        val instance = MavapiExecutor.getInstance()
        // When core-thread timeout is on, the pool is switched to keep its core threads, and all
        // existing scanners are destroyed before new tasks start.
        if (instance.allowsCoreThreadTimeOut()) {
            instance.allowCoreThreadTimeOut(false)
            instance.destroyAllScanners()
        }

        // 扫描结果通过回调发送到流中
        val startTime = System.currentTimeMillis()
        // The same start time goes to the executor, the listener and each task.
        instance.taskTime = startTime
        // Set before any task is queued. It closes the flow once the number of completions reaches
        // the number of paths.
        instance.setScannerListener(ScannerEventListener(
            context = appContext,
            isInstalled = isApp,
            startTime = startTime,
            totalCount = paths.size,
            onScanProgress = { result ->
                result?.let { trySend(it) }
            },
            onScanFinish = {
                close()
            }
        ))

        // 遍历所有扫描任务
        for (path in paths) {
            // Each path becomes one task on the shared executor, and its results come back through
            // the listener from pool threads.
            instance.execute(ScanApkTask(instance, path, startTime))
        }
        // Keeps the flow open until onScanFinish closes the channel.
        awaitClose()
    }

    /**
     * 扫描事件监听器
     *
     * 该 ScannerListener 用于监听 MavapiScanner 的扫描完成及扫描错误事件，全部任务完成后回调 onScanFinish
     */
    class ScannerEventListener(
        private val context: Context,
        private val isInstalled: Boolean,
        private val startTime: Long,
        private val totalCount: Int,
        private val onScanProgress: (ScanResult?) -> Unit,
        private val onScanFinish: () -> Unit
    ) : MavapiScanner.ScannerListener {

        /**
         * Only changed inside the synchronized onScanComplete, since pool threads may report
         * concurrently.
         */
        private var completedCount = 0

        /**
         * Example: with totalCount 3, the third completion invokes onScanFinish. A null
         * callbackData still counts toward completion and reaches onScanProgress as null, which
         * the flow's lambda ignores.
         */
        @Synchronized
        override fun onScanComplete(callbackData: MavapiCallbackData?) {
            completedCount++
            if (isInstalled) {
                // 已安装应用的扫描结果转换
                val result = callbackData?.let { data ->
                    ScanResultConverter.fromCallbackData(data, context)
                }
                onScanProgress.invoke(result)
            } else {
                val result = callbackData?.let { data ->
                    ScanResultConverter.fromCallbackDataCompat(data, context)
                }
                onScanProgress.invoke(result)
            }
            if (completedCount >= totalCount) {
                onScanFinish.invoke()
            }
        }

        /**
         * Only logs; completedCount changes solely in onScanComplete.
         */
        override fun onScanError(callbackData: MavapiCallbackData?) {
            Logger.warn(TAG, "onScanError: $callbackData")
        }
    }

    /**
     * With the constructor private, newInstance is the only way to create the scanner.
     */
    companion object {
        /**
         * 初始化扫描引擎超时
         */
        private const val INIT_SCANNER_TIME_OUT = 30000L

        /**
         * Apps查询数量
         */
        private const val APPS_QUERY = 50

        /**
         * Apks查询数量
         */
        private const val APKS_QUERY = 30

        /**
         * TAG
         */
        private const val TAG = "BrariliaScanner"

        /**
         * 实例化
         */
        @JvmStatic
        @ReflectionEntry("newInstance")
        fun newInstance(context: Context) = BrariliaScanner(context)
    }

}
