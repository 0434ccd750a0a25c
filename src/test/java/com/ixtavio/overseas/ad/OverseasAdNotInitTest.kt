/*
 * Checks the ad SDK before its init has run. A load must end in exactly one verify error that
 * names SDK_NOT_INIT. Network setup must throw while the region and app context are unset, and
 * succeed once both are given.
 */
package com.ixtavio.overseas.ad

import android.app.Application
import com.avast.android.sdk.antivirus.partner.obfuscated.RegionManager
import com.ixtavio.ad.net.impl.NetParamHolder
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.api.IInterstitialAdListener
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.OvAdNetUtilPro
import com.ixtavio.overseas.ad.entry.api.InterstitialAdLoader
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A process where the SDK's init has not run: a plain Application, in a sandbox of its own (the
 * instrumented package makes it one), so no other test's init is seen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.ixtavio.overseas.ad.api"])
class OverseasAdNotInitTest {

    @Test
    fun loadBeforeInitFailsWithNotInit() {
        val errors = CopyOnWriteArrayList<IErrorResult>()
        val listener = object : IInterstitialAdListener {
            override fun onInterstitialAdLoaded(interstitialAd: IInterstitialAd) = Unit
            override fun onError(errorResult: IErrorResult) {
                errors.add(errorResult)
            }
        }
        InterstitialAdLoader(RuntimeEnvironment.getApplication(), "any-position", listener).loadAd(ReqNativeAdParams.Builder().build())
        // Polls for up to 20 seconds while draining the main looper, and stops quietly on timeout;
        // single() then fails if no error or more than one error arrived.
        val deadline = System.currentTimeMillis() + 20_000
        while (errors.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        val error = errors.single()
        assertEquals(ResponseErr.Res.L1.VERIFY_ERROR.value, error.errCode)
        assertTrue(error.errMsg, error.errMsg.contains(ResponseErr.Res.L2.Verify.SDK_NOT_INIT.name))
    }

    @Test
    fun networkInitBeforeTheRegionIsKnownIsTriedAgainLater() {
        // The first attempt throws and leaves nothing half set, so the same call succeeds once the
        // region and the context are in place, and its init parameters become readable.
        assertThrows(NullPointerException::class.java) { OvAdNetUtilPro.initIfNeed() }
        RegionManager.init(null, "US")
        AppContextProvider.context = RuntimeEnvironment.getApplication()
        OvAdNetUtilPro.initIfNeed()
        assertNotNull(NetParamHolder.getInitParamOrNull())
    }
}
