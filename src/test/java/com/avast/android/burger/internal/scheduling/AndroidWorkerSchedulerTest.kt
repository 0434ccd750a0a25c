/*
 * Runs under Robolectric against a real WorkManager and a local HTTP server. It schedules the
 * device-info work and checks that its unique work exists. It then sends a device-info event into
 * the component's channel and schedules an upload. Finally it waits until the server has received
 * a body that starts with the device_info line.
 */
package com.avast.android.burger.internal.scheduling

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.avast.android.sdk.antivirus.partner.obfuscated.BurgerComponent
import com.avast.android.sdk.antivirus.partner.obfuscated.ComponentHolder
import com.avast.android.sdk.antivirus.partner.obfuscated.DeviceInfoEvent
import com.avast.android.sdk.antivirus.partner.obfuscated.UploadConfig
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidWorkerSchedulerTest {
    @Test
    fun scheduledDeviceInfoIsCollectedAndTheForcedUploadSendsIt() {
        val app = RuntimeEnvironment.getApplication()
        val config = (app as Configuration.Provider).workManagerConfiguration
        // Replaces the process-wide WorkManager with one bound to this test's application, so
        // later getInstance calls return it.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        val received = LinkedBlockingQueue<String>()
        // Port 0 lets the system pick a free port; the handler records each request body and
        // answers 200 with no response body (length -1).
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/") { exchange ->
                received.add(exchange.requestBody.readBytes().decodeToString())
                exchange.sendResponseHeaders(200, -1)
                exchange.close()
            }
            start()
        }
        // The upload URL points at the local server, so the upload ends up in received.
        val component = BurgerComponent(app, UploadConfig("http://localhost:${server.address.port}/", true))
        ComponentHolder.init(component)
        // The module's Deferred resolves on the main looper, which runBlocking here would hold.
        val scheduler = AndroidWorkerScheduler(component.settings, CompletableDeferred(WorkManager.getInstance(app)))
        try {
            runBlocking { scheduler.scheduleImmediate(Scheduler.WorkType.DEVICE_INFO) }
            assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("DeviceInfoWorker").get().isNotEmpty())
            runBlocking { component.channel.send(DeviceInfoEvent.create(app)) }

            runBlocking { scheduler.scheduleImmediate(Scheduler.WorkType.UPLOAD) }
            waitFor { received.isNotEmpty() }
            // The message argument is the received body, so a failure shows what actually arrived.
            assertTrue(received.peek(), received.peek()!!.startsWith("device_info "))
        } finally {
            // Stops the server without waiting, even when an assertion has failed.
            server.stop(0)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        // A 20-second limit on real time, checked on each round.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            // Moves the paused main looper's clock forward one second and runs whatever falls due;
            // the sleep gives background threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
    }
}
