/*
 * Checks the SDK's start-up path and its uncaught-exception guard under Robolectric. Creating
 * OvasInitProvider must set the app context, run the init callbacks and set the app id before it
 * returns. The lifecycle registration runs in the background, so the test creates activities until
 * one becomes the top activity. The guard test puts a recording handler behind
 * OverseasAdThreadCrashHandler and marks one message as the SDK's. It expects only the other crash
 * to be passed on, and the marked one to be reported as a mix_fr_exception event.
 */
package com.ixtavio.overseas.ad

import android.app.Activity
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.api.AdInitCallbacks
import com.ixtavio.overseas.ad.api.helper.ActivityStackHelper
import com.ixtavio.acs.st.STManager
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.thread.OverseasAdThreadCrashHandler
import com.ixtavio.overseas.ad.interapi.OvasInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OverseasAdInitTest {

    @Test
    fun startRunsTheProviderAndTheInit() {
        val app = RuntimeEnvironment.getApplication()
        // As Android does at the process start, the provider the manifest declares is created.
        Robolectric.setupContentProvider(OvasInitProvider::class.java, "com.coloros.phonemanager.OvasInitProvider")
        assertSame(app, AppContextProvider.getContext())
        assertTrue(AdInitCallbacks.hasStartInit)
        assertTrue(AdInitCallbacks.hasInitComplete)
        assertEquals(app.packageName, AppManager.instance.appId)
        // The provider registers the SDK's lifecycle manager in the background: a screen the app
        // then creates becomes the SDK's top activity.
        val deadline = System.currentTimeMillis() + 10_000
        var activity: Activity? = null
        while (ActivityStackHelper.getTopActivity() == null && System.currentTimeMillis() < deadline) {
            // Finishing the previous attempt keeps one live activity, so the one created last is
            // the one expected on top.
            activity?.finish()
            activity = Robolectric.buildActivity(Activity::class.java).create().get()
            ShadowLooper.idleMainLooper()
            // The sleep happens only while registration is still pending, and the next round
            // retries with a new activity.
            if (ActivityStackHelper.getTopActivity() == null) Thread.sleep(20)
        }
        assertSame(activity, ActivityStackHelper.getTopActivity())
    }

    @Test
    fun crashGuardReportsAndKeepsTheSdkCrashesAndPassesOnOthers() {
        RuntimeEnvironment.getApplication()
        // Starting the application has already made the guard the JVM's default handler.
        assertSame(OverseasAdThreadCrashHandler, Thread.getDefaultUncaughtExceptionHandler())
        // The app's own handler, behind the guard: it records during this test, then prints as
        // the JVM's default does.
        val passedOn = CopyOnWriteArrayList<Throwable>()
        var recording = true
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            if (recording) passedOn.add(e) else System.err.println("Exception in thread \"${t.name}\" ${e.stackTraceToString()}")
        }
        // Installing again after replacing the default puts the guard back in front; the test
        // expects the recording handler to be the one it passes other crashes to.
        OverseasAdThreadCrashHandler.install()
        // Crashes whose message contains this marker are expected to count as the SDK's own.
        OverseasAdThreadCrashHandler.setCloudExceptionInfo(listOf("ovas-guard-test"))

        val sdkCrash = IllegalStateException("ovas-guard-test")
        val appCrash = IllegalStateException("app crash")
        OverseasAdThreadCrashHandler.uncaughtException(Thread.currentThread(), sdkCrash)
        OverseasAdThreadCrashHandler.uncaughtException(Thread.currentThread(), appCrash)
        // Two seconds of main looper time let any delayed work from the guard run before the
        // checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Not a dev SDK: the SDK's crash is reported and kept from the app's handler.
        recording = false
        assertEquals(listOf<Throwable>(appCrash), passedOn)
        val deadline = System.currentTimeMillis() + 10_000
        fun reported() = STManager.getInstance().events.any {
            it["dataType"] == "mix_fr_exception" && it["errMsg"]?.contains("ovas-guard-test") == true
        }
        // The report arrives in the background, so it is polled for up to 10 s.
        while (!reported() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(reported())
    }
}
