// Stand-in for the antivirus partner SDK's core (not served): a local scan that reads the file and
// reports the EICAR test string as malware and anything else as clean; no cloud service.
package com.avast.android.sdk.antivirus.partner

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.avast.android.sdk.antivirus.partner.detection.Category
import com.avast.android.sdk.antivirus.partner.detection.Classification
import com.avast.android.sdk.antivirus.partner.detection.Detection
import java.io.File
import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipInputStream
import n2.AppDetection

object AvSdk {
    private const val EICAR =
        "X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*"
    private val handles = AtomicInteger()
    private val openHandles = mutableSetOf<Int>()

    @Volatile
    private var initialized = false

    /** Sets the SDK up for the app; it scans only once this has run. */
    @JvmStatic
    fun init(context: Context): Boolean {
        initialized = true
        return true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /** The definitions this stand-in scans with. */
    val virusDefinitionsInfo = VirusDefinitionsInfo("eicar-1", 1)

    /** Opens a local-scan handle. */
    @JvmStatic
    fun b(): Int? = handles.incrementAndGet().also { synchronized(openHandles) { openHandles.add(it) } }

    /** Releases a handle from [b]. */
    @JvmStatic
    fun h(handle: Int?) {
        synchronized(openHandles) { openHandles.remove(handle) }
    }

    /** Cloud scan: there is no cloud service here, so nothing is decided; keys are paths. */
    @JvmStatic
    fun c(
        session: Any?,
        apps: List<ApplicationInfo>,
        files: List<File>,
        flags: Long
    ): Map<String, AppDetection> = emptyMap()

    /** Local scan of one file (an APK's entries are read too). */
    @JvmStatic
    fun i(
        context: Context,
        handle: Int?,
        file: File,
        packageInfo: PackageInfo?,
        flags: Long
    ): List<AppDetection> {
        val infected = file.inputStream().buffered().use { contains(it) } ||
            (isZip(file) && ZipInputStream(file.inputStream().buffered()).use { zip ->
                generateSequence { zip.nextEntry }.any { contains(zip) }
            })
        return listOf(
            if (infected) {
                AppDetection("EICAR-Test-File", "EICAR-Test-File [Tst]", Category.CATEGORY_MALWARE,
                    Classification.CLASSIFICATION_MALWARE, 100, null)
            } else {
                AppDetection("", "", Category.CATEGORY_UNKNOWN, Classification.CLASSIFICATION_CLEAN, 0, null)
            }
        )
    }

    /** Local scan of one file, as the SDK's shields ask for it. */
    @JvmStatic
    fun scan(
        context: Context,
        handle: Int?,
        file: File,
        packageInfo: PackageInfo?,
        flags: Long
    ): List<Detection> = i(context, handle, file, packageInfo, flags).map {
        Detection(it.name, it.fullName, it.category, it.classification, it.priority.toLong(), it.inconclusiveError)
    }

    private fun isZip(file: File) = file.inputStream().use { it.read() == 'P'.code && it.read() == 'K'.code }

    private fun contains(input: InputStream) = String(input.readBytes(), Charsets.ISO_8859_1).contains(EICAR)
}
