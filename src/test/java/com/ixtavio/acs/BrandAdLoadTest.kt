/*
 * Exercises the brand ad SDK end to end under Robolectric. Splash, float and feed loaders fetch
 * from a loopback HttpServer whose /ad context is served by BrandAdHandler; its /track/ context
 * records each tracking hit's path. setUp clears the ProtoManager delegate map, starts the server,
 * points the SDK at it through the acs_brand_sdk preference and gives the shadow connectivity
 * manager an internet-capable network, all before any loader runs. Listeners write into the events
 * list, and waitFor polls while idling the main looper, so both background work and posted
 * callbacks are seen. One test calls the online parser directly to check which ads of an answer
 * are dropped.
 */
package com.ixtavio.acs

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.SparseArray
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixtavio.acs.splash.ui.apiimpl.FloaterAdViewImpl
import com.ixtavio.acs.splash.ui.apiimpl.SplashAdViewImpl
import com.ixtavio.overseas.ad.biz.mix.R
import java.util.concurrent.TimeUnit
import com.ixtavio.acs.base.ad.api.webhook.NewWebAdActivity
import com.ixtavio.acs.splash.ad.api.IFloatAd
import com.ixtavio.acs.splash.ad.api.ISplashAd
import com.ixtavio.acs.splash.ad.api.listener.IFloatAdActionListener
import com.ixtavio.acs.splash.ad.api.listener.ISplashAdActionListener
import com.ixtavio.acs.splash.ad.api.params.FloatAdLoaderOptions
import com.ixtavio.acs.splash.ad.api.params.SplashAdLoaderOptions
import com.ixtavio.acs.splash.ad.api.params.SplashAdParams
import com.ixtavio.acs.base.ad.api.InitParamsTools
import com.ixtavio.acs.base.ad.api.params.SDKVersionParams
import com.ixtavio.acs.base.core.api.delegate.ProtoManager
import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener
import com.ixtavio.acs.base.ad.api.delegate.NetWorkUtils
import com.ixtavio.acs.base.ad.api.entity.AdEntity
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType
import com.ixtavio.acs.base.core.entity.NetResponseInfo
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.acs.base.core.parsedata.OnlineAdParseData
import com.ixtavio.acs.proto.AdInfo
import com.ixtavio.acs.proto.AdListResponse
import com.ixtavio.acs.proto.AdPos
import com.avast.android.sdk.antivirus.partner.obfuscated.NetResponse
import com.avast.android.sdk.antivirus.partner.obfuscated.ResponseHeaders
import com.ixtavio.overseas.ad.cmn.base.delegate.AdDelegate
import com.ixtavio.acs.st.STManager
import com.ixtavio.ad.overseas.base.delegate.ReportDelegate
import com.ixtavio.acs.splash.core.api.AcsLoader
import com.ixtavio.acs.splash.core.api.FloatAdLoader
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.acs.splash.core.api.SplashAdLoader
import com.ixtavio.acs.splash.core.api.listener.ISplashAdLoaderListener
import com.ixtavio.adserver.BrandAdHandler
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class BrandAdLoadTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port; the real one is read from server.address whenever
     * the preference URL or a picture URL is built.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Both lists are written from the server's handler threads and from listener callbacks while
     * the test thread reads them, hence the synchronized wrappers.
     */
    private val tracks = Collections.synchronizedList(ArrayList<String>())
    private val events = Collections.synchronizedList(ArrayList<String>())

    @Before
    fun setUp() {
        // Each test runs in a new app: the process-wide proto delegates of the last one go.
        val delegates = ProtoManager::class.java.getDeclaredField("protoMap").apply { isAccessible = true }
        (delegates.get(ProtoManager.getInstance()) as SparseArray<*>).clear()
        server.createContext("/ad", BrandAdHandler())
        server.createContext("/track/") { exchange ->
            tracks.add(exchange.requestURI.path)
            // A length of -1 tells HttpServer there is no response body, so each tracking call
            // gets an empty 200.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        // commit writes synchronously, so the server URL is stored before the first loader can
        // read the preference.
        app.getSharedPreferences("acs_brand_sdk", Context.MODE_PRIVATE).edit()
            .putString("ad_server_url", "http://127.0.0.1:${server.address.port}/ad").commit()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // The shadowed active network is given the internet capability, so any check of this
        // capability through the connectivity manager finds it.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork,
            ShadowNetworkCapabilities.newInstance().apply { shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Polls for up to 10 s and idles the main looper each round so posted callbacks run; the final
     * assert fails the test if the condition never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private val splashListener = object : ISplashAdActionListener {
        override fun onAdShow(ad: ISplashAd) { events.add("show") }
        override fun onAdClick(ad: ISplashAd) { events.add("click") }
        override fun onAdSkip(ad: ISplashAd) { events.add("skip") }
        override fun onAdClose(ad: ISplashAd) { events.add("close") }
    }

    @Test
    fun aSplashLoadGivesTheServerAdThatItsViewShowsWithTheSkipCountdown() {
        val loader = SplashAdLoader.Builder(app).setAdLoaderOptions(SplashAdLoaderOptions.Builder().build()).build()
        var loaded: ISplashAd? = null
        loader.loadAd("splash-1", SplashAdParams.Builder().build(), splashListener, object : ISplashAdLoaderListener {
            override fun onLoadSuccess(ad: ISplashAd) { loaded = ad }
            override fun onLoadFailed(code: Int, msg: String) { events.add("failed $msg") }
        })
        // Either outcome ends the wait; on a failure loaded stays null and the next line throws,
        // while the failure message is kept in events.
        waitFor { loaded != null || events.isNotEmpty() }
        val ad = loaded!!
        assertTrue(ad.isValid)
        assertEquals("Brand ad for splash-1", ad.adEntity.title)
        assertEquals("splash-1", ad.adEntity.posId)
        assertTrue(ad.adEntity.picUrl.endsWith("/image/splash-1.png"))
        val view = SplashAdViewImpl(app, ad)
        assertTrue(view.isValid())
        val image = view.findViewById<ImageView>(R.id.splash_ad_bg_image)
        // The 360 px wide picture, cropped to the screen.
        assertEquals(app.resources.displayMetrics.widthPixels, (image.drawable as BitmapDrawable).bitmap.width)
        val skip = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<TextView>().first()
        // The first idle runs the countdown's initial update, which shows 5; advancing the looper
        // clock by one second lets one tick pass, giving 4.
        ShadowLooper.idleMainLooper()
        assertEquals("5 Skip", skip.text.toString())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("4 Skip", skip.text.toString())
        // Skipping sends the end tracking hit and the skip and close callbacks, so together with
        // the begin hit from showing, tracks reaches two entries.
        skip.performClick()
        waitFor { tracks.size == 2 }
        assertEquals(listOf("/track/begin/splash-1", "/track/end/splash-1"), tracks.toList())
        assertEquals(listOf("show", "skip", "close"), events.toList())
    }

    @Test
    fun theAcsLoaderGivesThePositionsAdEntity() {
        var loaded: IAdEntity? = null
        AcsLoader.getInstance(app).loadAd("feed-1", object : IAdEntityLoaderListener {
            override fun onLoadSuccess(ad: IAdEntity) { loaded = ad }
            override fun onLoadFailed(code: Int, msg: String) { events.add("failed $msg") }
        })
        waitFor { loaded != null || events.isNotEmpty() }
        assertEquals("Brand ad for feed-1", loaded!!.title)
        assertEquals("brandsdk", loaded!!.adSource)
    }

    @Test
    fun anInitialisedSdkReportsEachAnswer() {
        // The app's start plugs the SDK's statistics sink in, in the background.
        waitFor { ReportDelegate.delegate != null }
        // The bd-res event below is expected to carry "cat" as categoryId and 3 as sdkVersion,
        // both taken from this call; the finally block resets both to null for later tests.
        InitParamsTools.init(InitParamsTools.InitParams("cat", "ch", "sys", "enter"), SDKVersionParams.Builder().setVersionCode(3).build())
        try {
            val loader = SplashAdLoader.Builder(app).setAdLoaderOptions(SplashAdLoaderOptions.Builder().build()).build()
            // With only an action listener, loadAd returns the ad object directly, and a blank
            // position id gives null here and no report at the end.
            assertNotNull(loader.loadAd("splash-2", splashListener))
            assertNull(loader.loadAd("", splashListener))
            // Picks the STManager events of type bd-res for one position; the report may arrive
            // after loadAd returns, so it is awaited.
            fun answers(posId: String) = STManager.getInstance().events.filter { it["dataType"] == "bd-res" && it["adposId"] == posId }
            waitFor { answers("splash-2").isNotEmpty() }
            val event = answers("splash-2").single()
            assertEquals(listOf("0", "cat", "3"), listOf(event["ret"], event["categoryId"], event["sdkVersion"]))
            assertTrue(answers("").isEmpty())
        } finally {
            InitParamsTools.init(null, null)
        }
    }

    @Test
    fun expiredOrIncompleteAdsOfAnAnswerAreDropped() {
        NetWorkUtils.init(null)
        val picture = "http://127.0.0.1:${server.address.port}/ad/image/splash-3.png"
        // Builds one AdInfo for position splash-3 with the given picture list, expiry time and
        // minimum app version.
        fun ad(id: Long, pictures: List<String>, expires: Long = 0, minAppVer: Int = 0) = AdInfo.Builder().adId(id)
            .adPos(listOf(AdPos.Builder().posId("splash-3").build())).picUrls(pictures).adExpirationTime(expires).minAppVer(minAppVer).build()
        // Encodes the ads into an AdListResponse with code 0, feeds it to the online parser as a
        // 200 response and returns the chosen entity with the ret code the parser stored.
        fun parse(vararg ads: AdInfo): Pair<AdEntity?, String> {
            val answer = AdListResponse.ADAPTER.encode(AdListResponse.Builder().code(0).adList(ads.toList()).build())
            val ret = RetEntity()
            val entity = OnlineAdParseData(app).parseAdDataOnline(BrandAdLoadType.LOAD_ON_LINE,
                NetResponseInfo(NetResponse(200, ResponseHeaders(), answer.inputStream())), ret, AdDelegate.instance.getPosIdInfoData("splash-3"))
            return entity to ret.getRet()
        }
        // Each ad breaks one rule: ad 1 expired a second ago, ad 2 has no picture and ad 3 needs
        // app version Int.MAX_VALUE. An answer holding only these yields no entity and ret "2".
        val dropped = arrayOf(ad(1, listOf(picture), expires = System.currentTimeMillis() - 1000), ad(2, emptyList()),
            ad(3, listOf(picture), minAppVer = Int.MAX_VALUE))
        assertEquals(null to "2", parse(*dropped))
        // Adding ad 4, valid for another minute, makes it the chosen entity with ret "0", and its
        // picture, fetched from the server's /ad context, is stored at storeUri.
        val (entity, ret) = parse(*dropped, ad(4, listOf(picture), expires = System.currentTimeMillis() + 60_000))
        assertEquals(listOf(4L, "0"), listOf(entity!!.adId, ret))
        assertTrue(File(entity.storeUri).isFile)
    }

    @Test
    fun noServerAnswerGivesNoAd() {
        // With the server stopped, loadAd returns null directly instead of an ad object.
        server.stop(0)
        val loader = SplashAdLoader.Builder(app).setAdLoaderOptions(SplashAdLoaderOptions.Builder().build()).build()
        assertNull(loader.loadAd("splash-1", splashListener))
    }

    @Test
    fun aFloatAdShownByItsViewOpensItsTargetPageOnClick() {
        val loader = FloatAdLoader.Builder(app).setAdLoaderOptions(FloatAdLoaderOptions.Builder().build()).build()
        val ad: IFloatAd = loader.loadAd("float-1", object : IFloatAdActionListener {
            override fun onAdShow(ad: IFloatAd) {}
            override fun onAdClick(ad: IFloatAd) { events.add("click") }
            override fun onAdSkip(ad: IFloatAd) {}
            override fun onAdClose(ad: IFloatAd) {}
        })!!
        val view = FloaterAdViewImpl(app, ad)
        assertTrue(view.isValid())
        val image = view.getChildAt(0) as ImageView
        // The float picture keeps its 360 px width, unlike the splash picture, which is scaled to
        // the screen width.
        assertEquals(360, (image.drawable as BitmapDrawable).bitmap.width)
        image.performClick()
        // The click starts NewWebAdActivity through the application, carrying the ad's target URL
        // as the loadUrl extra.
        val started: Intent = shadowOf(app).nextStartedActivity
        assertEquals(NewWebAdActivity::class.java.name, started.component?.className)
        assertEquals(ad.adEntity.targetUrl, started.getStringExtra("loadUrl"))
        assertNotNull(ad.adEntity.targetUrl)
        waitFor { tracks.size == 2 }
        // Query strings are cut off so only the tracking paths are compared.
        assertEquals(listOf("/track/begin/float-1", "/track/click/float-1"), tracks.map { it.substringBefore("?") })
        assertEquals(listOf("click"), events.toList())
    }
}
