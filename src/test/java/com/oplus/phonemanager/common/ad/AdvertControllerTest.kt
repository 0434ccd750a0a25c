/*
 * Checks how AdvertController.init picks and starts an ad platform. When the device offers both
 * platforms and the install is old enough, the region decides; inside the protection period after
 * install, no platform starts at all. startIn repeats the Application's start with a chosen
 * default locale and a cleared advert_config, and logged searches ShadowLog so tests can wait for
 * init's log lines. setUp waits out the start's own init before changing the device, and tearDown
 * restores the locale.
 */
package com.oplus.phonemanager.common.ad

import android.content.Context
import com.oplus.phonemanager.common.ad.entity.AdvertPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AdvertControllerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private val defaultLocale = Locale.getDefault()

    @Before
    fun setUp() {
        // The start's own ad init ends keeping the platform it started (the in-house SDK here).
        waitFor("the start's own ad init") { AdHelper.detectPlatform(app) != AdvertPlatform.NONE }
        // A device that offers both platforms, installed long ago.
        shadowOf(app.packageManager).setSystemFeature("com.coloros.phonemanager.feature.multi_ad_platform", true)
        // 30 days in ms: 30 × 24 × 3600 × 1000 = 2,592,000,000, which is outside the protection
        // period.
        installedAgo(30L * 24 * 3600 * 1000)
    }

    @After
    fun tearDown() = Locale.setDefault(defaultLocale)

    private fun installedAgo(millis: Long) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - millis
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /** Starts the ads as the Application does, for a device in [region] with no platform kept yet. */
    private fun startIn(region: String) {
        Locale.setDefault(Locale("en", region))
        // Clearing advert_config and the log makes each call start with no kept platform and empty
        // logs, so a second startIn in the same test chooses again.
        app.getSharedPreferences("advert_config", Context.MODE_PRIVATE).edit().clear().commit()
        ShadowLog.clear()
        AdvertController.init(app)
    }

    private fun logged(text: String) = ShadowLog.getLogs().any { it.msg.contains(text) }

    @Test
    fun regionPicksTheInHouseSdkOrMaxAndStartsIt() {
        startIn("IN")
        // IN picks the in-house SDK; waiting for the log line shows the SDK actually started, not
        // only that the platform was kept.
        waitFor("the in-house SDK") { AdHelper.detectPlatform(app) == AdvertPlatform.OPLUS && logged("SDK platform OPLUS") }
        assertEquals(AdvertPlatform.OPLUS, AdvertController.platform)

        startIn("RU")
        waitFor("MAX") { AdHelper.detectPlatform(app) == AdvertPlatform.MAX }
        assertEquals(AdvertPlatform.MAX, AdvertController.platform)
    }

    @Test
    fun insideTheProtectionDaysNoSdkStarts() {
        // Installed one hour ago (3,600,000 ms), inside the protection period, so init must keep
        // NONE even in a region that picks MAX.
        installedAgo(3600_000)
        startIn("RU")
        waitFor("the protection check") { logged("isProtectTime=true") }
        // One more idle lets anything init posted after the log line run before the platform is
        // read.
        ShadowLooper.idleMainLooper()
        assertEquals(AdvertPlatform.NONE, AdHelper.detectPlatform(app))
    }
}
