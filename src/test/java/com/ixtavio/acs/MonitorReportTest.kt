/*
 * Checks MonitorReportUtils.reportMonitor against a loopback HttpServer. The server logs each
 * request's URI with its Route-Data header and answers /moved with a 302 to /ping?after=redirect.
 * The single test sends one URL full of $…$ macros and one that redirects. It expects three hits
 * in order: the macro URL filled with package name, screen size, os and a time, then the
 * redirecting URL, then its target.
 */
package com.ixtavio.acs

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixtavio.acs.base.ad.api.utils.MonitorReportUtils
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class MonitorReportTest {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val hits = Collections.synchronizedList(ArrayList<String>())

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            hits.add(exchange.requestURI.toString() + " route=" + exchange.requestHeaders.getFirst("Route-Data"))
            if (exchange.requestURI.path == "/moved") exchange.responseHeaders.set("Location", url("/ping?after=redirect"))
            // A length of -1 means no body; /moved gets a 302 with the Location set above, and
            // every other path gets a bare 200.
            exchange.sendResponseHeaders(if (exchange.requestURI.path == "/moved") 302 else 200, -1)
            exchange.close()
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork,
            ShadowNetworkCapabilities.newInstance().apply { shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    @After
    fun tearDown() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:" + server.address.port + path

    @Test
    fun pingFillsTheDeviceMacrosAndFollowsOneRedirect() {
        val app = RuntimeEnvironment.getApplication()
        val metrics = app.resources.displayMetrics
        // The backslashes keep Kotlin from reading $pkg$ and the others as string templates, so
        // the literal macros reach reportMonitor.
        MonitorReportUtils.reportMonitor(app, listOf(url("/ping?pkg=\$pkg\$&w=\$w\$&h=\$h\$&os=\$os\$&t=\$t\$"), url("/moved")))
        // The count is checked right after the call, so all requests must be done by then; the
        // third hit exists only because the redirect was followed.
        assertEquals(3, hits.size)
        val first = hits[0]
        assertTrue(first, first.startsWith("/ping?pkg=${app.packageName}&w=${metrics.widthPixels}&h=${metrics.heightPixels}&os=android&t="))
        // No dollar sign left in the first URL means every macro in it was replaced.
        assertTrue(first, !first.contains("$"))
        assertTrue(hits[1], hits[1].startsWith("/moved"))
        assertTrue(hits[2], hits[2].startsWith("/ping?after=redirect"))
    }
}
