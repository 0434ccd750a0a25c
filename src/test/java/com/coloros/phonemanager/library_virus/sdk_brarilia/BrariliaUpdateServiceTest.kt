/*
 * Drives the Brarilia update service under Robolectric, using files it reads from the cache
 * directory and writes into the files directory. offer stages a definitions file and its version
 * under cacheDir/antivirus_update/update. runUpdateService starts the service with its action
 * intent and waits until the service stops itself. The tests then read the installed copy under
 * filesDir/antivirus. They expect an offered version to be installed once and a second offer in
 * the same run to be left alone. A run with nothing offered must install nothing and must not
 * block the next run.
 */
package com.coloros.phonemanager.library_virus.sdk_brarilia

import android.content.Intent
import com.coloros.phonemanager.library_virus.sdk_brarilia.util.ScanStateHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrariliaUpdateServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val offered = File(app.cacheDir, "antivirus_update/update")
    private val installed = File(app.filesDir, "antivirus/version")

    @Before
    fun resetScanState() {
        // The helper keeps its scan state in a static field, so reflection resets it to 0 before
        // each test and every test starts from the same value.
        ScanStateHelper::class.java.getDeclaredField("scanState").apply { isAccessible = true }.setInt(null, 0)
    }

    private fun offer(version: String) {
        offered.mkdirs()
        File(offered, "vdf.dat").writeText("definitions $version")
        File(offered, "version").writeText(version)
    }

    private fun runUpdateService() {
        val intent = Intent("com.coloros.phonemanager.action.BRARILIA_UPDATE_SDK").setPackage(app.packageName)
        // startCommand(0, 1) passes no flags and start id 1; the loop below only sleeps between
        // checks, so the service has to finish its work and call stopSelf on its own within 30 s.
        val service = Robolectric.buildService(BrariliaUpdateService::class.java, intent).create().startCommand(0, 1).get()
        val deadline = System.currentTimeMillis() + 30_000
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun updateInstallsOfferedDefinitionsAndSkipsASecondUpdateWithinADay() {
        // The manifest must declare a service for this action in the app's own package, or the
        // intent built by runUpdateService would reach nothing.
        assertTrue(app.packageManager.queryIntentServices(
            Intent("com.coloros.phonemanager.action.BRARILIA_UPDATE_SDK").setPackage(app.packageName), 0).isNotEmpty())
        offer("2")
        runUpdateService()
        assertEquals("2", installed.readText())
        assertEquals("definitions 2", File(installed.parentFile, "vdf.dat").readText())

        offer("3")
        runUpdateService()
        assertEquals("2", installed.readText())
    }

    @Test
    fun aFailedDownloadLeavesTheNextUpdateDue() {
        runUpdateService()
        assertFalse(installed.exists())

        offer("2")
        runUpdateService()
        assertEquals("2", installed.readText())
    }
}
