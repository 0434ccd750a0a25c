/*
 * Drives each third-party ad network through the SDK's loaders against a local HTTP strategy
 * server. setUp starts a loopback server whose /strategy reply lists the positions added with
 * addPosition and the app ids for three networks, then publishes its address in a system property.
 * Each test adds its positions, calls a loader and polls through waitFor, which idles the main
 * looper, until the listener reports an ad or an error. The reply is built from the shared
 * position list on every request, so positions must be added before the load that needs them. The
 * last test reruns Vungle's channel init in a class loader that hides OkHttp.
 */
package com.ixtavio.overseas.ad.third

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.app.Activity
import com.applovin.sdk.AppLovinSdk
import android.content.pm.PackageInfo
import com.google.android.gms.common.GoogleApiAvailability
import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.IAppOpenAd
import com.ixtavio.overseas.ad.api.IAppOpenAdListener
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.api.IInterstitialAdListener
import com.ixtavio.overseas.ad.api.IRewardedAd
import com.ixtavio.overseas.ad.api.IRewardedAdListener
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.entry.api.AppOpenAdLoader
import com.ixtavio.overseas.ad.entry.api.InterstitialAdLoader
import com.ixtavio.overseas.ad.entry.api.RewardedAdLoader
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfo
import com.ixtavio.overseas.ad.third.api.pro.ThirdBaseChannelLoader
import com.ixtavio.overseas.ad.third.api.pro.VungleChannelLoader
import com.ixtavio.overseas.ad.third.interapi.ChannelInitTypes
import com.ixtavio.overseas.ad.third.interapi.appopen.AppOpenAdWrapper
import com.ixtavio.overseas.ad.third.interapi.interstitial.ThirdInterstitialAd
import com.ixtavio.overseas.ad.third.interapi.interstitial.VungleInterstitialInnerAd
import com.ixtavio.overseas.ad.third.interapi.rewarded.MyTargetRewardedAd
import com.ixtavio.overseas.ad.third.interapi.rewarded.VungleRewardedInnerAd
import com.sun.net.httpserver.HttpServer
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** The third-party channels a strategy names, loaded through the SDK's pipeline. */
@RunWith(RobolectricTestRunner::class)
class ThirdChannelLoadTest {
    /**
     * A getter, so each access reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Thread-safe, because the server's handler thread reads it while the test thread adds to it.
     */
    private val positions = CopyOnWriteArrayList<String>()
    private lateinit var strategyServer: HttpServer

    /** The strategy server: the positions added, and the app's account on each network. */
    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; the handler reads the real port from the
        // server's address below.
        strategyServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The body is built per request, so positions added after setUp are still served. Each
        // channel value keys that network's app info object.
        strategyServer.createContext("/strategy") { exchange ->
            val body = ("{\"positions\":[" + positions.joinToString(",") + "],\"channelAppInfos\":{" +
                "\"${Channel.APPLOVIN.value}\":{\"sdkKey\":\"applovin-key\"},\"${Channel.PANGLE.value}\":{\"appId\":\"pangle-app\"},\"${Channel.VUNGLE.value}\":{\"appId\":\"vungle-app\"}}}").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        strategyServer.start()
        // tearDown stops the server and clears this property, so no later test is pointed at a
        // stopped server.
        System.setProperty(AdStrategyManager.SERVER_SETTING, "http://127.0.0.1:${strategyServer.address.port}")
    }

    @After
    fun tearDown() {
        strategyServer.stop(0)
        System.clearProperty(AdStrategyManager.SERVER_SETTING)
    }

    /** A position filled by [channel], whose unit there is [unitId]. */
    private fun addPosition(posId: String, channel: Channel, posType: Int, unitId: String = "$posId-net") {
        // The unit id is used as both the channel's posId and placementId. For example,
        // addPosition("vungle-interstitial", VUNGLE, 3) gives the unit "vungle-interstitial-net",
        // which the Vungle test reads back as placementId.
        positions.add("{\"posId\":\"$posId\",\"timeout\":5000,\"channelPosInfoDataList\":[{\"posType\":$posType,\"posStyle\":9," +
            "\"channel\":${channel.value},\"posId\":\"$unitId\",\"placementId\":\"$unitId\"}]}")
    }

    /**
     * Fails through assertTrue once 20 seconds have passed. Each pass idles the main looper and
     * sleeps 10 ms so work on other threads can progress.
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
     * Replaces the active network's capabilities with a set that holds only the Wi-Fi transport,
     * or only the cellular one.
     */
    private fun setWifi(on: Boolean) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(if (on) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Returns both lists so callers can assert on whichever one filled. It returns as soon as
     * either list has an entry, so a second callback arriving later is not seen.
     */
    private fun loadRewarded(posId: String): Pair<List<IRewardedAd>, List<IErrorResult>> {
        val ads = CopyOnWriteArrayList<IRewardedAd>()
        val errors = CopyOnWriteArrayList<IErrorResult>()
        RewardedAdLoader(app, posId, object : IRewardedAdListener {
            override fun onRewardedAdLoaded(rewardedAd: IRewardedAd) {
                ads.add(rewardedAd)
            }

            override fun onError(errorResult: IErrorResult) {
                errors.add(errorResult)
            }
        }).loadAd(ReqNativeAdParams.Builder().build())
        waitFor("the rewarded load") { ads.isNotEmpty() || errors.isNotEmpty() }
        return ads to errors
    }

    /**
     * Same flow as loadRewarded, for an interstitial position.
     */
    private fun loadInterstitial(posId: String): Pair<List<IInterstitialAd>, List<IErrorResult>> {
        val ads = CopyOnWriteArrayList<IInterstitialAd>()
        val errors = CopyOnWriteArrayList<IErrorResult>()
        InterstitialAdLoader(app, posId, object : IInterstitialAdListener {
            override fun onInterstitialAdLoaded(interstitialAd: IInterstitialAd) {
                ads.add(interstitialAd)
            }

            override fun onError(errorResult: IErrorResult) {
                errors.add(errorResult)
            }
        }).loadAd(ReqNativeAdParams.Builder().build())
        waitFor("the interstitial load") { ads.isNotEmpty() || errors.isNotEmpty() }
        return ads to errors
    }

    @Test
    fun vungleInterstitialComesBackThroughTheListener() {
        // In this file posType 3 marks interstitial positions, 4 rewarded and 5 app open.
        addPosition("vungle-interstitial", Channel.VUNGLE, 3)
        val (ads, errors) = loadInterstitial("vungle-interstitial")
        assertEquals(listOf<IErrorResult>(), errors)
        val ad = ads.single() as VungleInterstitialInnerAd
        assertEquals("vungle-interstitial", ad.posId)
        assertEquals("vungle-interstitial-net", ad.placementId)
        // Only the trace id's prefix is checked, and it is the same number as the position's
        // posType.
        assertTrue(ad.traceId.startsWith("3-"))
    }

    @Test
    fun adMobInterstitialComesBackAndReportsItsShow() {
        // Registers a package under GoogleApiAvailability's Play services name with the shadow
        // package manager before the GOOGLE position loads.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE })
        addPosition("admob-interstitial", Channel.GOOGLE, 3)
        val (ads, errors) = loadInterstitial("admob-interstitial")
        assertEquals(listOf<IErrorResult>(), errors)
        val ad = ads.single() as ThirdInterstitialAd
        val events = CopyOnWriteArrayList<String>()
        ad.registerAdListener(object : IAdListener {
            override fun onAdClick() { events.add("click") }
            override fun onAdClose() { events.add("close") }
            override fun onAdDismissed() { events.add("dismissed") }
            override fun onAdError(code: Int, msg: String) { events.add("error") }
            override fun onAdExpose() { events.add("expose") }
        })
        // The show call runs on a fully set-up activity. The listener must then see exactly
        // expose, close and dismissed in that order, with no click or error, and the ad must be
        // destroyed afterwards.
        ad.show(Robolectric.buildActivity(Activity::class.java).setup().get())
        assertEquals(listOf("expose", "close", "dismissed"), events)
        assertTrue(ad.isDestroyed)
    }

    /** AppLovin's own (served) SDK waits for its server to start it, so the load runs out of time. */
    @Test
    fun appLovinInterstitialRunsOutOfTimeWithoutItsServer() {
        addPosition("applovin-interstitial", Channel.APPLOVIN, 3)
        val (ads, errors) = loadInterstitial("applovin-interstitial")
        assertEquals(listOf<IInterstitialAd>(), ads)
        // The error's own message is the assertion message, so a wrong code shows what the
        // pipeline reported.
        assertEquals(errors.single().errMsg, ResponseErr.Res.L1.POOL_ERROR.value, errors.single().errCode)
        // Even with the load failed, the AppLovin instance for this app must report muted.
        assertTrue(AppLovinSdk.getInstance(app).settings.isMuted)
    }

    @Test
    fun pangleAppOpenComesBackAndOtherFormsFail() {
        // Both Pangle positions are added before either load, since the server lists every added
        // position on each request.
        addPosition("pangle-open", Channel.PANGLE, 5)
        addPosition("pangle-interstitial", Channel.PANGLE, 3)
        val ads = CopyOnWriteArrayList<IAppOpenAd>()
        AppOpenAdLoader(app, "pangle-open", object : IAppOpenAdListener {
            override fun onAppOpenAdLoaded(appOpenAd: IAppOpenAd) {
                ads.add(appOpenAd)
            }

            // An error throws here, so it fails the test at once or leaves ads empty until waitFor
            // times out.
            override fun onError(errorResult: IErrorResult) = throw AssertionError(errorResult.errMsg)
        }).loadAd(ReqNativeAdParams.Builder().build())
        waitFor("the Pangle ad") { ads.isNotEmpty() }
        assertEquals("pangle-open", (ads.single() as AppOpenAdWrapper).posId)

        val (_, errors) = loadInterstitial("pangle-interstitial")
        // The same channel, asked for an interstitial, must answer with the unsupported-ad-type
        // code.
        assertEquals(ResponseErr.Show.Pangle.L2.PANGLE_UN_SUPPORT_AD_TYPE.value, errors.single().errCode)
    }

    @Test
    fun rewardedVideoNeedsWifi() {
        addPosition("vungle-rewarded", Channel.VUNGLE, 4)
        // The first load runs on cellular and the second on Wi-Fi for the same position, so the
        // rejection rests only on the network type.
        setWifi(false)
        val (_, errors) = loadRewarded("vungle-rewarded")
        val msg = errors.single().errMsg
        assertTrue(msg, msg.contains(ResponseErr.Show.Common.L3.Request.REQUEST_REJECT_VIDEO_DUE_TO_NOT_WIFI.name))

        setWifi(true)
        val (ads, _) = loadRewarded("vungle-rewarded")
        assertTrue(ads.single() is VungleRewardedInnerAd)
    }

    @Test
    fun myTargetRewardedComesBackAndAnEmptySlotFails() {
        // The unit id string becomes the ad's numeric slot id, 123 here. The position with unit id
        // 0 is the one that must fail.
        addPosition("mytarget-rewarded", Channel.MYTARGET, 4, unitId = "123")
        addPosition("mytarget-empty", Channel.MYTARGET, 4, unitId = "0")
        // Rewarded loads are refused off Wi-Fi, as the previous test shows, so Wi-Fi is turned on
        // first.
        setWifi(true)
        val (ads, _) = loadRewarded("mytarget-rewarded")
        val ad = ads.single() as MyTargetRewardedAd
        assertEquals(123, ad.rewardedAd.slotId)
        assertEquals("mytarget-rewarded", ad.posId)

        val (_, errors) = loadRewarded("mytarget-empty")
        assertEquals(ResponseErr.Show.MyTarget.L2.MY_TARGET_ERROR.value, errors.single().errCode)
    }

    /** Loads this SDK's classes anew, where the host's OkHttp is missing. */
    private class WithoutOkHttp(parent: ClassLoader) : ClassLoader(parent) {
        /**
         * Classes under com.ixtavio. and com.vungle. are defined again by this loader from the
         * parent's .class resources, so they get fresh static state and resolve their own
         * references here. okhttp3 classes always throw, and every other class is delegated.
         * findLoadedClass under the class-loading lock keeps each class defined only once per
         * loader, and the !! fails if no class file is found.
         */
        override fun loadClass(name: String, resolve: Boolean): Class<*> = synchronized(getClassLoadingLock(name)) {
            if (name.startsWith("okhttp3.")) throw ClassNotFoundException(name)
            if (!name.startsWith("com.ixtavio.") && !name.startsWith("com.vungle.")) return super.loadClass(name, resolve)
            findLoadedClass(name) ?: parent.getResourceAsStream(name.replace('.', '/') + ".class")!!.use {
                val bytes = it.readBytes()
                defineClass(name, bytes, 0, bytes.size)
            }
        }
    }

    /** Vungle's init as the channel runs it, in [loader]; the failure it reports, or null on success. */
    private fun initVungle(loader: ClassLoader): Any? {
        // The callback interface comes from the given loader, so the proxy implements the copy
        // that this loader's VungleChannelLoader accepts.
        val callbackType = loader.loadClass(ThirdBaseChannelLoader.ChannelInitCallback::class.java.name)
        val results = CopyOnWriteArrayList<Any>()
        // Records the first argument of any callback-interface call, or "success" when the call
        // has no arguments. Calls declared elsewhere, such as on Object, are not recorded and
        // return null.
        val callback = Proxy.newProxyInstance(loader, arrayOf(callbackType)) { _, method, args ->
            if (method.declaringClass == callbackType) results.add(args?.firstOrNull() ?: "success")
            null
        }
        val vungle = loader.loadClass(VungleChannelLoader::class.java.name)
        // Passes the first constant of the InitType enum, as loaded by the given loader.
        val initType = loader.loadClass(ChannelInitTypes.InitType::class.java.name).enumConstants[0]
        // Builds the app info through its two-String constructor with a null first argument and
        // the app id the server also serves.
        val channelAppInfo = loader.loadClass(ChannelAppInfo::class.java.name).getConstructor(String::class.java, String::class.java).newInstance(null, "vungle-app")
        // channelInit is a member of a Kotlin object, so it is invoked on the INSTANCE field.
        // single fails if more than one method has that name.
        vungle.methods.single { it.name == "channelInit" }.invoke(vungle.getField("INSTANCE").get(null), initType, channelAppInfo, null, callback)
        waitFor("Vungle's init") { results.isNotEmpty() }
        // single fails if the callback reported more than once; a lone "success" gives null.
        return results.single().takeIf { it != "success" }
    }

    @Test
    fun vungleIsRefusedWithAnUnsupportedOkHttp() {
        // The failure object's class comes from the other loader and cannot be cast to the test's
        // own types, so its code is read through reflection.
        val failure = initVungle(WithoutOkHttp(javaClass.classLoader!!))!!
        assertEquals(ResponseErr.Show.Vungle.L2.VUNGLE_OKHTTP_VERSION_ERR.value, failure.javaClass.getMethod("getCode").invoke(failure))
        // The same init in the test's normal class loader must succeed.
        assertEquals(null, initVungle(javaClass.classLoader!!))
    }
}
