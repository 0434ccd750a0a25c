/*
 * Exercises the scan engine on real files in the app's cache. A folder scan must flag only the
 * EICAR test file. An app scan with an internet-capable network must judge each installed
 * package's APK and report it by package name. ScanStateHelper must keep scans and updates from
 * running at once. Each test starts from scan state 0, because the state is a static field that
 * would otherwise carry over from an earlier test.
 */
package com.coloros.phonemanager.library_virus.sdk_brarilia

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import b7.ScanEvent
import com.coloros.phonemanager.clear.model.ClearConfig
import com.coloros.phonemanager.library_virus.VirusEngineProvider
import com.coloros.phonemanager.library_virus.sdk_brarilia.util.ScanStateHelper
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class BrariliaScannerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun resetScanState() {
        // The field is private and static, so it is opened by reflection and written with a null
        // target.
        ScanStateHelper::class.java.getDeclaredField("scanState").apply { isAccessible = true }.setInt(null, 0)
    }

    @Test
    fun scanningAFolderReportsTheEicarFileOnly() {
        val folder = File(app.cacheDir, "downloads").apply { mkdirs() }
        // The EICAR test text is split into two literals, with its dollar signs escaped for
        // Kotlin.
        File(folder, "eicar.com").writeText("X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-" + "STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*")
        File(folder, "notes.txt").writeText("nothing to see here")
        val scanner = VirusEngineProvider.createScanner(app, ClearConfig.SCAN_TYPE_BRARILIA)!!
        var initResult: Int? = null
        scanner.initEngine(false) { initResult = it }
        // The init callback runs before initEngine returns, and 0 means the engine is ready.
        assertEquals(0, initResult)

        val events = runBlocking {
            // The flow is collected to the end, and the 20-second timeout fails the test instead
            // of hanging it.
            withTimeout(20_000) { scanner.scanFiles(folder.listFiles()!!.map { it.path }).toList() }
        }
        val results = events.mapNotNull { it.result }
        // There is one result per scanned file, so two files give two results.
        assertEquals(2, results.size)
        assertEquals(listOf(File(folder, "eicar.com").path), results.filter { it.isVirus }.map { it.identify })
    }

    @Test
    fun appsTheCloudCannotJudgeAreScannedLocallyAndReportedByPackage() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the internet capability, so the app scan runs with a
        // connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().apply { shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val apks = File(app.cacheDir, "apks").apply { mkdirs() }
        // Both APKs are plain text behind a PK prefix, and only the bad one carries the test text.
        File(apks, "bad.apk").writeText("PK" + "X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-" + "STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*")
        File(apks, "good.apk").writeText("PK plain")
        for (name in listOf("bad", "good")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = "com.example.$name"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.$name"; sourceDir = File(apks, "$name.apk").path }
            })
        }
        val scanner = BrariliaScanner.newInstance(app)
        scanner.initEngine(true) {}

        val events = runBlocking {
            withTimeout(20_000) { scanner.scanApps(listOf("com.example.bad", "com.example.good")).toList() }
        }
        assertEquals(emptyList<ScanEvent>(), events.filter { it.type == ScanEvent.TYPE_ERROR })
        val results = events.mapNotNull { it.result }
        // For app scans, identify holds the package name, whereas the folder scan reported file
        // paths.
        assertEquals(mapOf("com.example.bad" to true, "com.example.good" to false), results.associate { it.identify to it.isVirus })
    }

    @Test
    fun scanAndUpdateExcludeEachOther() {
        // a scan's start waits for a running update and goes on when it ends
        assertEquals(true, ScanStateHelper.tryMarkUpdating())
        val scanner = BrariliaScanner.newInstance(app)
        var initResult: Int? = null
        scanner.initEngine(false) { initResult = it }
        // While an update holds the state, the init waits and its callback has not run yet.
        assertNull(initResult)
        ScanStateHelper.markEndUpdating()
        // Ending the update lets the waiting init finish at once with 0.
        assertEquals(0, initResult)

        // while a scan holds the state, an update is refused
        scanner.initEngine(false) { initResult = it }
        val updater = BrariliaUpdater.newInstance(app)
        var checkResult: Int? = null
        updater.check { checkResult = it }
        // While the scanner holds the state, check answers 2 and update answers -1.
        assertEquals(2, checkResult)
        var updateResult: Int? = null
        updater.update { code, _ -> updateResult = code }
        assertEquals(-1, updateResult)

        // once the scanner stops, an update may start
        scanner.stopScan()
        updater.check { checkResult = it }
        assertEquals(0, checkResult)
    }
}
