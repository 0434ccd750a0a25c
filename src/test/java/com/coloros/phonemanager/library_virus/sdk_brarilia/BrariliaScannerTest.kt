package com.coloros.phonemanager.library_virus.sdk_brarilia

import b7.ScanEvent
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

@RunWith(RobolectricTestRunner::class)
class BrariliaScannerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun resetScanState() {
        ScanStateHelper::class.java.getDeclaredField("scanState").apply { isAccessible = true }.setInt(null, 0)
    }

    @Test
    fun scanningAFolderReportsTheEicarFileOnly() {
        val folder = File(app.cacheDir, "downloads").apply { mkdirs() }
        File(folder, "eicar.com").writeText("X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-" + "STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*")
        File(folder, "notes.txt").writeText("nothing to see here")
        val scanner = VirusEngineProvider.createScanner(app, VirusEngineProvider.SCAN_TYPE_BRARILIA)!!
        var initResult: Int? = null
        scanner.initEngine(false) { initResult = it }
        assertEquals(0, initResult)

        val events = runBlocking {
            withTimeout(20_000) { scanner.scanFiles(folder.listFiles()!!.map { it.path }).toList() }
        }
        val results = events.mapNotNull { it.result }
        assertEquals(2, results.size)
        assertEquals(listOf(File(folder, "eicar.com").path), results.filter { it.isVirus }.map { it.identify })
    }

    @Test
    fun scanAndUpdateExcludeEachOther() {
        // a scan's start waits for a running update and goes on when it ends
        assertEquals(true, ScanStateHelper.tryMarkUpdating())
        val scanner = BrariliaScanner.newInstance(app)
        var initResult: Int? = null
        scanner.initEngine(false) { initResult = it }
        assertNull(initResult)
        ScanStateHelper.markEndUpdating()
        assertEquals(0, initResult)

        // while a scan holds the state, an update is refused
        scanner.initEngine(false) { initResult = it }
        val updater = BrariliaUpdater.newInstance(app)
        var checkResult: Int? = null
        updater.check { checkResult = it }
        assertEquals(2, checkResult)
        var updateResult: Int? = null
        updater.update { code, _ -> updateResult = code }
        assertEquals(-1, updateResult)
    }
}
