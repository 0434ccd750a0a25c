/*
 * Checks that SecurityCheckActivity.shouldShowAd follows AdvertController.platform. It must be
 * true once the start's ad init has kept a platform and initialized its SDK, and false once the
 * platform is set to NONE.
 */
package com.oplus.phonemanager.common.ad

import com.oplus.phonemanager.common.ad.entity.AdvertPlatform
import com.oplus.phonemanager.securitycheck.SecurityCheckActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SecurityAdSlotTest {

    @Test
    fun theCheckScreenAsksForNoAdWhenThePlatformIsNone() {
        val app = RuntimeEnvironment.getApplication()
        val deadline = System.currentTimeMillis() + 20_000
        // Waits, for up to 20 s, on both the platform and the SDK, so the first assertion never
        // sees an init that is still running.
        while (AdHelper.detectPlatform(app) == AdvertPlatform.NONE || !AdvertController.isSdkInitialized()) { // the start's own ad init
            assertTrue(System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(SecurityCheckActivity.shouldShowAd(app))
        AdvertController.platform = AdvertPlatform.NONE
        assertFalse(SecurityCheckActivity.shouldShowAd(app))
    }
}
