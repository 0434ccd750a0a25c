package scanengine

import kotlinx.coroutines.flow.Flow
import scanevent.ScanEvent

/**
 * An antivirus engine as the virus scan uses it: created by its reflection entry, initialised, then
 * asked to scan installed apps or files, each result arriving as a [ScanEvent].
 */
interface ScanEngine {
    fun getVirusDatabaseVersion(): String?

    fun initEngine(isCloudEnabled: Boolean, callback: (Int) -> Unit)

    fun scanApps(pkgNameList: List<String>?): Flow<ScanEvent>

    fun scanFiles(pathList: List<String>?): Flow<ScanEvent>

    suspend fun scanSingleApp(pkgName: String, callback: (ScanEvent?) -> Unit)

    suspend fun scanSingleFile(path: String, callback: (ScanEvent?) -> Unit)

    fun stopScan()
}
