/*
 * Adapts the Avast antivirus SDK to the ScanEngine interface so that installed apps and files can
 * be scanned and each verdict is reported as a ScanEvent. initEngine must run first because it
 * sets up the SDK and records whether cloud lookups are allowed. When they are allowed, the cloud
 * lookup is tried first and only inconclusive items go to a local scan. Batch scans split their
 * input with divideItemsToLists, scan each part in its own flow and merge those flows into one
 * stream.
 */
package com.coloros.phonemanager.library.sdk_avast

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import b7.ScanEvent
import c7.ScanEngine
import com.avast.android.sdk.antivirus.partner.AvSdk
import com.avast.android.sdk.antivirus.partner.detection.Category
import com.avast.android.sdk.antivirus.partner.detection.Classification
import com.avast.android.sdk.antivirus.partner.detection.InconclusiveError
import com.coloros.phonemanager.library.sdk_avast.utils.Extensions
import com.coloros.phonemanager.library.sdk_avast.utils.Extensions.isConclusive
import com.coloros.phonemanager.library.sdk_avast.utils.Extensions.isEven
import java.io.File
import java.util.LinkedList
import kotlin.time.measureTimedValue
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import n2.AppDetection
import logging.Logger
import yc.ReflectionEntry

/*
 * Scanner implement for Avast.
 */
class AvastScanner private constructor(context: Context) : ScanEngine {

    /**
     * The application context is kept so that the scanner does not hold on to an Activity passed
     * to newInstance.
     */
    private val appContext: Context = context.applicationContext
    /**
     * Set only by initEngine and false until then, so a scan started before initEngine is
     * local-only.
     */
    private var canUseNetwork = false

    /**
     * Init engine for using.
     *
     * @param canUseNetwork whether can use network or not
     * @param callback      return results
     */
    override fun initEngine(canUseNetwork: Boolean, callback: (Int) -> Unit) {
        // Stored before SDK setup so every later scan sees the choice, even when setup fails and
        // the callback reports -1.
        this.canUseNetwork = canUseNetwork
        (appContext as? Application)?.let {
            AvastUtil.initAvastCommon(it)
        }
        if (AvastUtil.initAvastSDK()) {
            callback(0)
        } else {
            callback(-1)
        }
    }

    /**
     * Scan for appList
     *
     * @param pkgNameList package names of the apps to be scanned
     */
    override fun scanApps(pkgNameList: List<String>?): Flow<ScanEvent> = callbackFlow {
        val applicationInfoList = mutableListOf<ApplicationInfo>()
        pkgNameList?.forEach { app ->
            val info = runCatching {
                appContext.packageManager.getApplicationInfo(app, 0)
            }.getOrNull() ?: return@forEach
            applicationInfoList.add(info)
        }

        val localFirstList = if (canUseNetwork) {
            trySend(ScanEvent.cloudStart())
            val (cloudResult, cloudTimeTaken) = measureTimedValue {
                // Results are keyed by each app's sourceDir, which is why the partition and the
                // lookups below index by sourceDir rather than by package name.
                AvSdk.c(null, applicationInfoList, emptyList(), FLAG_CLOUD_SCAN)
            }
            trySend(ScanEvent.cloudEnd())
            val (conclusiveList, inconclusiveList) = applicationInfoList.partition { app ->
                cloudResult[app.sourceDir].isConclusive()
            }
            conclusiveList.forEach { appInfo ->
                val result = cloudResult[appInfo.sourceDir]
                trySend(
                    result.toCommonAppScanResult(appContext, appInfo.packageName)
                        .toScanEvent()
                )
            }
            Logger.d(
                TAG,
                "cloudScan time: $cloudTimeTaken, conclusiveCount: ${conclusiveList.size}, " +
                    "inconclusiveCount: ${inconclusiveList.size}"
            )
            // Only the apps without a conclusive cloud verdict fall through to the local scan, so
            // no app is reported twice.
            inconclusiveList
        } else {
            applicationInfoList
        }

        divideItemsToLists(localFirstList).map { subList ->
            localScanApps(appContext, appContext.packageManager, subList)
        }.merge()
            .onCompletion { close() }
            .collect { trySend(it) }
        awaitClose()
    }

    private fun localScanApps(
        context: Context,
        manager: PackageManager,
        apps: List<ApplicationInfo>
    ): Flow<ScanEvent> = flow {
        // The same avsdk value is passed to every AvSdk.i call in this batch and is handed to
        // AvSdk.h in finally, even when the loop throws.
        val avsdk = AvSdk.b()
        try {
            apps.forEach { applicationInfo ->
                val result = measureTimedValue {
                    localScanSingleApp(applicationInfo, context, avsdk, manager)
                }.value
                val firstResult = result.first()
                val scanResult = firstResult.toCommonAppScanResult(context, applicationInfo.packageName)
                emit(scanResult.toScanEvent())
            }
        } catch (e: Throwable) {
            Logger.e(TAG, "localScanApps throws:$e")
        } finally {
            AvSdk.h(avsdk)
        }
    }

    private fun localScanSingleApp(
        applicationInfo: ApplicationInfo,
        context: Context,
        avsdk: Int? = null,
        manager: PackageManager = context.packageManager
    ): List<AppDetection> {
        // Any failure, including a package that is no longer installed, is replaced by a single
        // inconclusive placeholder, so callers still get one result per app.
        val scanResult = runCatching {
            AvSdk.i(
                context,
                avsdk,
                File(applicationInfo.sourceDir),
                manager.getPackageInfo(applicationInfo.packageName, 0),
                FLAG_LOCAL_SCAN
            )
        }.getOrDefault(listOf(emptyAppDetection()))
        val sortedScanResult = scanResult.toMutableList()
        // The list is sorted by descending priority so that first() in the callers picks the
        // highest one. For example, priorities 1, 5, 3 become 5, 3, 1.
        if (sortedScanResult.size > 1) {
            sortedScanResult.sortByDescending { it.priority }
        }
        return sortedScanResult
    }

    override fun scanFiles(filesToScan: List<String>?): Flow<ScanEvent> =
        divideItemsToLists(filesToScan ?: emptyList()).map { localScanFiles(appContext, it) }
            .merge()

    private fun localScanFiles(context: Context, paths: List<String>): Flow<ScanEvent> = flow {
        val avsdk = AvSdk.b()
        try {
            paths.forEach { file ->
                val result = measureTimedValue {
                    localScanSingleFile(File(file), context, avsdk)
                }.value
                val firstResult = result.first()
                val scanResult = firstResult.toCommonFileScanResult(context, file)
                emit(scanResult.toScanEvent())
            }
        } catch (e: Throwable) {
            Logger.e(TAG, "localScanFiles onFailure throws $e")
        } finally {
            AvSdk.h(avsdk)
        }
    }

    private fun localScanSingleFile(
        file: File,
        context: Context,
        avsdk: Int?
    ): List<AppDetection> {
        // Mirrors localScanSingleApp but passes null instead of package info, and a failure again
        // gives one placeholder detection.
        val scanResult =
            runCatching { AvSdk.i(context, avsdk, file, null, FLAG_LOCAL_SCAN) }
                .getOrDefault(listOf(emptyAppDetection()))
        val sortedScanResult = scanResult.toMutableList()
        if (sortedScanResult.size > 1) {
            sortedScanResult.sortByDescending { it.priority }
        }
        return sortedScanResult
    }

    override suspend fun scanSingleApp(appName: String?, callback: (ScanEvent?) -> Unit) {
        // A null appName makes the !! throw inside runCatching, so it is handled like an unknown
        // package: the callback receives null.
        val packageInfo =
            runCatching { appContext.packageManager.getApplicationInfo(appName!!, 0) }.getOrNull()
        if (packageInfo == null) {
            callback(null)
            return
        }
        val scanResult: List<AppDetection>
        if (canUseNetwork) {
            val value =
                AvSdk.c(null, listOf(packageInfo), emptyList(), FLAG_CLOUD_SCAN)[packageInfo.sourceDir]
            scanResult =
                if (value != null && value.isConclusive()) {
                    listOf(value)
                } else {
                    localScanSingleApp(packageInfo, appContext)
                }
        } else {
            scanResult = localScanSingleApp(packageInfo, appContext)
        }
        // The cloud branch gives a one-element list, while the local branch is already sorted, so
        // maxBy picks the highest priority in either case.
        val maxResult = scanResult.maxBy { it.priority }
        val commonResult = maxResult.toCommonAppScanResult(appContext, appName ?: "")
        callback(commonResult.toScanEvent())
    }

    override suspend fun scanSingleFile(filePath: String?, callback: (ScanEvent?) -> Unit) {
        val scanResult: List<AppDetection> = if (canUseNetwork) {
            // For file scans the result map is looked up by the path string as given, not by a
            // sourceDir.
            val value = AvSdk.c(null, emptyList(), listOf(File(filePath)), FLAG_CLOUD_SCAN)[filePath]
            if (value != null && value.isConclusive()) {
                listOf(value)
            } else {
                localScanSingleFile(File(filePath), appContext, null)
            }
        } else {
            localScanSingleFile(File(filePath), appContext, null)
        }
        val maxResult = scanResult.maxBy { it.priority }
        val commonResult = maxResult.toCommonFileScanResult(appContext, filePath ?: "")
        callback(commonResult.toScanEvent())
    }

    /**
     * Stop current scan task
     */
    override fun stopScan() {
        // TODO: end all scan jobs.
    }

    /**
     * Get avast virus database version
     */
    override fun getVirusDatabaseVersion(): String {
        return AvastUtil.virusBaseVersion
    }

    /**
     * Returns a single list while the item count is at most sMaxConcurrentCount. Otherwise it
     * repeatedly takes the oldest list and splits it by index parity until there are
     * sScanningThreadsCount lists. With 8 processors the thread count is 2 and the limit is 4, so
     * five items [a,b,c,d,e] become [a,c,e] and [b,d].
     */
    fun <T> divideItemsToLists(items: List<T>): List<List<T>> {
        if (items.size <= sMaxConcurrentCount) {
            return listOf(items)
        }
        val dividedList = LinkedList<List<T>>()
        dividedList.add(items)
        // With one to three processors the thread count is 1, so the loop does not run and the
        // whole list comes back as one part.
        while (dividedList.size < sScanningThreadsCount) {
            // Split the list by index parity
            val poll = dividedList.remove()
            val evenList: MutableList<T> = ArrayList()
            val oddList: MutableList<T> = ArrayList()
            poll.forEach {
                val index = poll.indexOf(it)
                if (index.isEven()) {
                    evenList.add(it)
                } else {
                    oddList.add(it)
                }
            }
            dividedList.add(evenList)
            dividedList.add(oddList)
        }
        return ArrayList(dividedList)
    }

    /**
     * This is a placeholder with empty strings, the unknown category and the inconclusive
     * classification. It stands in for a failed SDK call so that first() and maxBy have an element
     * to work on.
     */
    private fun emptyAppDetection(): AppDetection {
        return AppDetection(
            "",
            "",
            Category.CATEGORY_UNKNOWN,
            Classification.CLASSIFICATION_INCONCLUSIVE,
            0,
            InconclusiveError.ERROR_UNKNOWN
        )
    }

    companion object {
        private const val TAG = "AvastScanner"

        /**
         * These flags are passed to the SDK unchanged. The cloud flag is internal and the local
         * flag is private.
         */
        internal const val FLAG_CLOUD_SCAN = 33L
        private const val FLAG_LOCAL_SCAN = 545L

        private const val MAX_SCANNING_THREAD_COUNT = 2

        /**
         * Half the available processors, capped at 2, and computed once per process on first use.
         */
        private val sScanningThreadsCount: Int by lazy {
            Math.min(
                MAX_SCANNING_THREAD_COUNT,
                Runtime.getRuntime().availableProcessors() / 2
            )
        }

        /**
         * Twice the thread count. Lists at or below this size are not split.
         */
        private val sMaxConcurrentCount: Int by lazy { sScanningThreadsCount * 2 }

        @JvmStatic
        @ReflectionEntry("newInstance")
        fun newInstance(context: Context): ScanEngine {
            return AvastScanner(context)
        }
    }
}
