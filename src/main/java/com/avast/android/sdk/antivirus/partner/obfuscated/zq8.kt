/*
 * Wraps one WebView for ad pages. The constructor sets JavaScript and the link hook, and the
 * methods pass load and lifecycle calls straight to the view.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixtavio.cmn.biz.webview.WebViewInitParams

/**
 * The web view of an ad page: a() its view, a(url) loads, b(url) decides whether the page itself
 * loads a link (false) or the widget took it (true), c() pause, d() destroy, e() resume. The init
 * params' JS interfaces are added when [javaScript] is on.
 */
open class zq8(context: Context, initParams: WebViewInitParams, javaScript: Boolean) : ow3 {
    private val webView = WebView(context)

    init {
        webView.settings.javaScriptEnabled = javaScript
        if (javaScript) initParams.jsInterfaces.forEach { (name, engine) -> webView.addJavascriptInterface(engine, name) }
        webView.webViewClient = object : WebViewClient() {
            // Every link the page follows goes through b(). The base returns false, so the WebView
            // loads the link itself; a subclass returns true to take it over.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = b(request.url.toString())
        }
    }

    fun a(): View? = webView

    fun a(url: String) = webView.loadUrl(url)

    open fun b(url: String?): Boolean = false

    fun c() = webView.onPause()

    /**
     * Once destroyed, the view must not be used again.
     */
    fun d() = webView.destroy()

    fun e() = webView.onResume()
}
