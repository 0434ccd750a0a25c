/*
 * Batch scans over apps or files return a Flow of ScanEvent. Single-item scans suspend and hand
 * back one event through a callback, and initEngine also answers through a callback.
 */
package c7

import b7.ScanEvent
import kotlinx.coroutines.flow.Flow

/**
 * An antivirus engine adapter: scans installed apps (by package name) or files (by path) and
 * reports each step as a [ScanEvent].
 */
interface ScanEngine {
    /** Prepares the engine; the callback gets 0 on success and a negative code otherwise. */
    fun initEngine(canUseNetwork: Boolean, callback: (Int) -> Unit)

    fun scanApps(pkgNameList: List<String>?): Flow<ScanEvent>

    /**
     * Takes file paths rather than package names, and like scanApps it accepts a null list.
     */
    fun scanFiles(filesToScan: List<String>?): Flow<ScanEvent>

    /** The callback gets the app's result event, or null when the app cannot be scanned. */
    suspend fun scanSingleApp(appName: String?, callback: (ScanEvent?) -> Unit)

    suspend fun scanSingleFile(filePath: String?, callback: (ScanEvent?) -> Unit)

    fun stopScan()

    fun getVirusDatabaseVersion(): String?
}
