/*
 * Exercises the ad managers against a local ad server started for each test, whose URL reaches the
 * strategy code through a system property. One case starts the app's ads in a region that picks
 * AdvertPlatform.MAX and checks that each native manager requests a MaxSdkNativeManager load and
 * tears it down with its activity. The other forces the in-house platform and checks that an
 * interstitial loads and is shown through MixInterstitialAdActivity. setUp first waits for the ad
 * init the Application started itself so the tests do not race it, and tearDown closes the server
 * and clears the property.
 */
package com.oplus.phonemanager.common.ad

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.avast.android.sdk.antivirus.partner.obfuscated.AdManager
import com.ixtavio.adserver.AdServerStandIn
import com.ixtavio.overseas.ad.biz.mix.api.MixInterstitialAdActivity
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import com.oplus.phonemanager.common.ad.entity.AdvertManager
import com.oplus.phonemanager.common.ad.entity.AdvertPlatform
import com.oplus.phonemanager.common.ad.entity.AdvertStatus
import com.oplus.phonemanager.common.ad.max.MaxSdkNativeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdManagersTest {
    private lateinit var server: AdServerStandIn

    @Before
    fun setUp() {
        server = AdServerStandIn.start()
        // Set before any ad code reads it, so every ad request in the test goes to this server.
        System.setProperty(AdStrategyManager.SERVER_SETTING, server.url)
        // The start's own ad init ends keeping the platform it started: the in-house SDK here.
        waitFor("the start's ad init") { AdHelper.detectPlatform(RuntimeEnvironment.getApplication()) != AdvertPlatform.NONE }
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty(AdStrategyManager.SERVER_SETTING)
    }

    /**
     * Polls condition, idling the main looper and sleeping 10 ms between tries, and fails with the
     * name in what once 20 s of wall time have passed.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun nativeManagersRequestTheirMaxAdAndReleaseItWithTheActivity() {
        // A device in a MAX region that offers both platforms, installed long ago and with no platform
        // kept: the app starts MAX.
        val app = RuntimeEnvironment.getApplication()
        // Clearing advert_config removes any kept platform, so init chooses afresh from region and
        // device.
        app.getSharedPreferences("advert_config", Context.MODE_PRIVATE).edit().clear().commit()
        shadowOf(app.packageManager).setSystemFeature("com.coloros.phonemanager.feature.multi_ad_platform", true)
        // A firstInstallTime of 0 puts the install far in the past, outside the period in which no
        // SDK starts.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = 0
        val locale = Locale.getDefault()
        // The en-RU locale is what makes init choose MAX; the previous default is put back right
        // after.
        Locale.setDefault(Locale("en", "RU"))
        AdvertController.init(app)
        waitFor("MAX") { AdHelper.detectPlatform(app) == AdvertPlatform.MAX }
        Locale.setDefault(locale)
        for (create in listOf<(AppCompatActivity) -> AdvertManager>(
            { ClearAdManager(it, null, null) }, { OptimizeAdManager(it, null, null) }, { VirusAdManager(it) }
        )) {
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
            val manager = create(controller.get())
            manager.bindActivity(controller.get())
            // The cast fails unless this manager built a MAX native loader.
            val max = manager.getAdManager() as MaxSdkNativeManager
            val container = FrameLayout(controller.get())
            manager.setAdContainer(container)
            manager.request()
            // No network here: MAX's load stays pending until the screen goes.
            waitFor("the request") { max.advertStatus == AdvertStatus.REQUESTING }
            // Destroying the bound activity must move the loader to DESTROY and hide the container
            // it was given.
            controller.pause().stop().destroy()
            assertEquals(AdvertStatus.DESTROY, max.advertStatus)
            assertEquals(View.GONE, container.visibility)
        }
    }

    @Test
    fun interstitialManagerShowsTheInHouseInterstitialAtTheEndOfAFlow() {
        // Forcing the platform skips the region choice, so the interstitial manager builds an
        // in-house AdManager loader.
        AdvertController.platform = AdvertPlatform.OPLUS
        server.addPosition("YOUR_CLEAN_PLACEMENT_ID", 3, 0, 0, 0, 5000)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val manager = InterstitialAdManager(activity)
        manager.bindActivity(activity)
        manager.configureClearEndAd()
        manager.request()
        val loader = manager.getAdManager() as AdManager
        // Waits until the status has left both NONE and REQUESTING, then asserts it settled on
        // SUCCESS rather than on a failure.
        waitFor("the interstitial") { loader.advertStatus != AdvertStatus.REQUESTING && loader.advertStatus != AdvertStatus.NONE }
        assertEquals(AdvertStatus.SUCCESS, loader.advertStatus)
        manager.show()
        // show() must start MixInterstitialAdActivity from the test activity.
        assertEquals(MixInterstitialAdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
