/*
 * Installs a fake package whose apk holds the standard antivirus test string and starts the scan
 * engine. It then broadcasts a package-added intent and polls the log until the install observer's
 * verdict line appears. Finally it checks that the line reports the package as infected with a
 * malware classification.
 */
package com.avast.android.sdk.antivirus.partner.shields.appinstallshield

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.coloros.phonemanager.library.sdk_avast.AppShieldObserver
import com.coloros.phonemanager.library.sdk_avast.AvastScanner
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppInstallShieldTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The well-known EICAR test string, which scanners report as malware; the backslash and dollar
     * signs are escaped for Kotlin.
     */
    private val eicar = "X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*"

    @Test
    fun installedAppIsScannedAndTheObserverGetsItsMalwareVerdict() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager is one per process too: this test's app gets its own.
        val config = (app as Configuration.Provider).workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        // The shield is one per process: one that an earlier test started stays registered on
        // that test's app.
        runCatching { AppInstallShield.stopAppInstallShield(app) }
        // The TemporaryFolder rule deletes this file after the test.
        val apk = folder.newFile("evil.apk").apply { writeText("apk $eicar") }
        // Registers the package with Robolectric's package manager, with sourceDir pointing at the
        // file so that a scan reads it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.evil"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.evil"; sourceDir = apk.path }
        })
        // The completion lambda is empty; readiness is awaited only by the log polling below.
        AvastScanner.newInstance(app).initEngine(false) {}

        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.evil")))

        val deadline = System.currentTimeMillis() + 20_000
        // ShadowLog keeps logged messages, so the verdict is found by its prefix under the
        // PhoneManager tag.
        while (ShadowLog.getLogsForTag("PhoneManager").none { it.msg.startsWith(AppShieldObserver.TAG + ": INSTALL") }) {
            assertTrue("no verdict reached the observer", System.currentTimeMillis() < deadline)
            // Runs everything now due on the paused main looper, including the broadcast delivery.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val verdict = ShadowLog.getLogsForTag("PhoneManager").first { it.msg.startsWith(AppShieldObserver.TAG + ": INSTALL") }.msg
        assertTrue(verdict, verdict.contains("(com.example.evil): infected=true, CLASSIFICATION_MALWARE"))
        // Stops the shield so it does not stay registered for later tests.
        AppInstallShield.stopAppInstallShield(app)
    }
}
