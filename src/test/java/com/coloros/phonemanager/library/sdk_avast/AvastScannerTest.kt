/*
 * Checks AvastScanner's app scan against five fake installed packages whose APK files are small
 * text files, one of which holds the EICAR test string. The engine is initialised before scanning,
 * and the scan's flow is collected in full inside runBlocking, so the test ends only when the flow
 * completes.
 */
package com.coloros.phonemanager.library.sdk_avast

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import b7.ScanEvent
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AvastScannerTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The standard EICAR antivirus test string; the escaped dollar signs stop Kotlin from reading
     * them as string templates.
     */
    private val eicar = "X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*"

    @Test
    fun scanAppsReportsEveryAppOnceWithItsVerdictAndSkipsUnknownOnes() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val names = (1..5).map { "com.example.app$it" }
        names.forEach { name ->
            val apk = folder.newFile("$name.apk")
            // Only com.example.app3 gets the string, so it alone should be judged a virus.
            apk.writeText(if (name.endsWith("3")) "apk $eicar" else "apk")
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; sourceDir = apk.path }
            })
        }
        val engine = AvastScanner.newInstance(app)
        // The init callback asserts a result code of 0.
        engine.initEngine(false) { assertEquals(0, it) }
        // Asks for a sixth, uninstalled package; exactly five result events come back, so the
        // missing package yields no event at all.
        val events = engine.scanApps(names + "com.example.missing").toList()
        assertEquals(List(5) { ScanEvent.TYPE_RESULT }, events.map { it.type })
        assertEquals(names.associateWith { it.endsWith("3") }, events.associate { it.result!!.identify to it.result!!.isVirus })
    }
}
