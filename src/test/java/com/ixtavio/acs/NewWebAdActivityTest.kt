/*
 * Covers NewWebAdActivity in two ways. startSelf must start the activity from the application with
 * the given URL. The activity built from that intent puts a WebView first in its content view and
 * loads the local file page in it. The second test wraps a bare activity in NewWebWidgetImpl and
 * expects a market link, unlike an https link, to start a VIEW intent and finish the activity.
 */
package com.ixtavio.acs

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import com.ixtavio.acs.base.ad.api.webhook.NewWebAdActivity
import com.ixtavio.acs.base.ad.api.webhook.NewWebWidgetImpl
import com.ixtavio.cmn.biz.webview.WebViewInitParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NewWebAdActivityTest {

    @Test
    fun startSelfLoadsTheLocalPage() {
        val app = RuntimeEnvironment.getApplication()
        val page = File(app.filesDir, "landing.html").apply { writeText("<html><body>Landing</body></html>") }
        // Uri.fromFile gives a file URI, so the page loads without any network.
        val url = Uri.fromFile(page).toString()
        NewWebAdActivity.startSelf(app, false, null, url, null)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(NewWebAdActivity::class.java.name, started.component?.className)
        // setup drives create, start and resume, so the WebView exists and has been asked to load
        // by the time it is looked up.
        val activity = Robolectric.buildActivity(NewWebAdActivity::class.java, started).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val webView = content.getChildAt(0) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aStoreLinkOpensItsAppAndClosesThePage() {
        val activity = Robolectric.buildActivity(NewWebAdActivity::class.java).setup().get()
        val widget = NewWebWidgetImpl(activity, WebViewInitParams.builder().setActivity(activity).setJsInterfaces(emptyMap()).build())
        assertFalse(widget.b("https://example.com/next"))
        assertTrue(widget.b("market://details?id=com.example.app"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }
}
