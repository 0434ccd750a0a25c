/*
 * Runs the ad SDK's own-server loading against a local ad server started for each test. The
 * server's address reaches the SDK through a system property. The tests load interstitial and
 * app-open ads, open their screens from a host activity, and read both the views and the events
 * STManager records. They cover a shown picture and its close report, the skip countdown and skip
 * click, preloading at init for cache-only loads, the frequency cap, and a server that answers
 * after the caller's timeout. Loads finish on other threads, so waitFor polls while draining the
 * main looper.
 */
package com.ixtavio.overseas.ad

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.ixtavio.acs.st.STManager
import com.ixtavio.adserver.AdServerStandIn
import android.widget.TextView
import com.ixtavio.overseas.ad.api.AdLoaderManager
import com.ixtavio.overseas.ad.api.AdObtainType
import com.ixtavio.overseas.ad.api.AdRequestType
import com.ixtavio.overseas.ad.api.IAppOpenAd
import com.ixtavio.overseas.ad.api.IAppOpenAdListener
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.api.IInterstitialAdListener
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.biz.mix.api.MixAppOpenAdActivity
import com.ixtavio.overseas.ad.biz.mix.api.MixInterstitialAdActivity
import com.ixtavio.overseas.ad.biz.view.api.MixAppOpenAdView
import com.ixtavio.overseas.ad.entry.api.AppOpenAdLoader
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixInterstitialAd
import com.ixtavio.overseas.ad.entry.api.InterstitialAdLoader
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class OverseasAdLoadTest {
    private lateinit var server: AdServerStandIn
    /**
     * A getter rather than a stored value, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Records what a load hands to its listener. */
    private class Listener : IInterstitialAdListener {
        // Copy-on-write lists let callbacks arrive on other threads while the test thread polls
        // them.
        val ads = CopyOnWriteArrayList<IInterstitialAd>()
        val errors = CopyOnWriteArrayList<IErrorResult>()
        override fun onInterstitialAdLoaded(interstitialAd: IInterstitialAd) {
            ads.add(interstitialAd)
        }

        override fun onError(errorResult: IErrorResult) {
            errors.add(errorResult)
        }
    }

    @Before
    fun setUp() {
        server = AdServerStandIn.start()
        // The server address is set before any load and cleared in tearDown, so no test sees
        // another test's server.
        System.setProperty(AdStrategyManager.SERVER_SETTING, server.url)
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty(AdStrategyManager.SERVER_SETTING)
    }

    /**
     * Polls for up to 20 seconds. Each pass drains main-thread work and sleeps 10 ms, and the
     * failure message names what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Starts the load and returns its listener at once, so the caller must wait for a result.
     */
    private fun load(posId: String, timeout: Int = 0): Listener {
        val listener = Listener()
        InterstitialAdLoader(app, posId, listener).loadAd(ReqNativeAdParams.Builder().setTimeout(timeout).build())
        return listener
    }

    /**
     * Picks the recorded events of one ad position and one event type.
     */
    private fun events(posId: String, type: String) =
        STManager.getInstance().events.filter { it["adPos"] == posId && it["dataType"] == type }

    @Test
    fun interstitialFromOwnServerShowsItsPictureAndReportsClose() {
        val posId = "interstitial-show"
        server.addPosition(posId, 3, 0, 0, 0, 5000)
        val listener = load(posId)
        waitFor("the ad") { listener.ads.isNotEmpty() || listener.errors.isNotEmpty() }
        assertEquals(listOf<IErrorResult>(), listener.errors)
        val ad = listener.ads.single() as MixInterstitialAd
        // The ad's picture has been stored as a local file before the ad is handed over.
        assertTrue(File(ad.adData.storeUri).isFile)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.show(host)
        // Showing the ad starts its own activity, which the test then builds from the recorded
        // intent.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MixInterstitialAdActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(MixInterstitialAdActivity::class.java, intent).setup()
        val content = controller.get().findViewById<ViewGroup>(com.ixtavio.overseas.ad.biz.mix.R.id.contentRelativeLayout)
        // The content is ready once it holds at least the picture and the close button.
        waitFor("the picture") { content.childCount >= 2 }
        val picture = (content.getChildAt(0) as ImageView).drawable as BitmapDrawable
        val color = AdServerStandIn.colorOf(AdServerStandIn.placementId(posId))
        // The server paints each placement in its own colour. OR-ing in full alpha turns a colour
        // such as 0x336699 into the opaque pixel 0xFF336699.
        assertEquals(0xFF000000.toInt() or color, picture.bitmap.getPixel(10, 10))

        content.getChildAt(1).performClick() // the close button
        assertTrue(controller.get().isFinishing)
        // The close event is awaited only after the screen has been torn down.
        controller.pause().stop().destroy()
        waitFor("the close event") { events(posId, "mix_fr_close").isNotEmpty() }
        assertTrue(events(posId, "mix_fr_expose").isNotEmpty())
        assertTrue(events(posId, "mix_fr_req").isNotEmpty())
    }

    /** Loads the position's app-open ad and opens its screen. */
    private fun showAppOpen(posId: String): ActivityController<MixAppOpenAdActivity> {
        // A load error throws an AssertionError carrying the SDK's error message.
        server.addPosition(posId, 5, 9, 0, 0, 5000)
        val ads = CopyOnWriteArrayList<IAppOpenAd>()
        val listener = object : IAppOpenAdListener {
            override fun onAppOpenAdLoaded(appOpenAd: IAppOpenAd) {
                ads.add(appOpenAd)
            }

            override fun onError(errorResult: IErrorResult) = throw AssertionError(errorResult.errMsg)
        }
        AppOpenAdLoader(app, posId, listener).loadAd(ReqNativeAdParams.Builder().build())
        waitFor("the app-open ad") { ads.isNotEmpty() }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ads.single().show(host)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(MixAppOpenAdActivity::class.java, intent).setup()
    }

    /**
     * Finds the first text child of the ad view whose text ends with Skip, or null if there is
     * none.
     */
    private fun skipButton(controller: ActivityController<MixAppOpenAdActivity>): TextView? {
        val view = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as MixAppOpenAdView
        return (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<TextView>()
            .firstOrNull { it.text.endsWith("Skip") }
    }

    @Test
    fun appOpenAdOpensItsScreenWithTheSkipCountdown() {
        val posId = "app-open"
        val controller = showAppOpen(posId)
        fun skipText() = skipButton(controller)?.text?.toString()
        // The countdown starts at 5 and drops by one each second; 5 more seconds past 4 end it,
        // and the screen finishes by itself.
        assertEquals("5 Skip", skipText())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("4 Skip", skipText())
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertTrue(controller.get().isFinishing)
        waitFor("the close event") { events(posId, "mix_fr_close").isNotEmpty() }
    }

    @Test
    fun skippingAnAppOpenAdReportsTheSkipArea() {
        val posId = "app-open-skip"
        skipButton(showAppOpen(posId))!!.performClick()
        waitFor("the skip's click event") { events(posId, "mix_fr_click").isNotEmpty() }
        // The skip tap is reported with click area 6.
        assertEquals("6", events(posId, "mix_fr_click").single()["clickArea"])
    }

    @Test
    fun initFetchesMarkedPositionsAheadForCacheOnlyLoads() {
        val posId = "interstitial-preloaded"
        // The position is marked for preloading before init, so init itself fetches it. The test
        // takes the position's mix_fr_show event as the end of that fetch.
        server.addPosition(posId, 3, 0, 0, 0, 5000).preload(posId)
        AdLoaderManager.getInstance().init(
            AdLoaderManager.InitParams.Builder(app).setAppId(app.packageName).setBrand("brand").setRegion("US").build()
        )
        waitFor("the preload") { events(posId, "mix_fr_show").isNotEmpty() }
        val listener = Listener()
        InterstitialAdLoader(app, posId, listener)
            .loadAd(ReqNativeAdParams.Builder().setAdRequestType(AdRequestType.REQUEST_ONLY_USE_CACHE).build())
        waitFor("the cached ad") { listener.ads.isNotEmpty() || listener.errors.isNotEmpty() }
        assertEquals(listOf<IErrorResult>(), listener.errors)
        assertEquals(AdObtainType.AD_OBTAIN_TYPE_DISK_PREFETCH.value, listener.ads.single().obtainType)
    }

    @Test
    fun positionOverItsFrequencyCapIsRefused() {
        val posId = "interstitial-capped"
        server.addPosition(posId, 3, 0, 1, 2, 5000)
        val first = load(posId)
        waitFor("the first ad") { first.ads.isNotEmpty() || first.errors.isNotEmpty() }
        val ad = first.ads.single() as MixInterstitialAd
        // Reporting the exposure counts the first ad against the position's cap.
        ad.notifyExpose(app)

        val second = load(posId)
        waitFor("the refusal") { second.ads.isNotEmpty() || second.errors.isNotEmpty() }
        val error = second.errors.single()
        assertEquals(ResponseErr.Res.L1.STRATEGY_ERROR.value, error.errCode)
        assertTrue(error.errMsg, error.errMsg.contains(ResponseErr.Res.L2.Strategy.STRATEGY_REJECT_BY_FREQUENCY.name))
        // The refusal happens before any network call, so the server saw only the first request.
        assertEquals(1, server.requests.size)
    }

    @Test
    fun loadWhoseServerIsLateEndsInOneError() {
        val posId = "interstitial-late"
        server.addPosition(posId, 3, 0, 0, 0, 5000)
        server.setDelayMillis(1500)
        // The server answers after 1500 ms but the caller gives up at 300 ms, so the load must
        // time out.
        val listener = load(posId, timeout = 300)
        waitFor("the server's late answer") { server.answered == 1 }
        // Waiting for both the late answer and the channel's end means any late success or second
        // error has arrived before the asserts.
        waitFor("the channel's end") { events(posId, "mix_fr_show").isNotEmpty() }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<IInterstitialAd>(), listener.ads)
        assertEquals(1, listener.errors.size)
        // Whichever comes first: the caller's timer, or the wait for the channels.
        val timeouts = listOf(ResponseErr.Res.L1.POOL_ERROR.value, ResponseErr.Res.L1.INNER_ERROR.value)
        assertTrue(listener.errors.single().errMsg, listener.errors.single().errCode in timeouts)
    }
}
