/*
 * Creates its web engine, loads the URL taken from the intent, and forwards resume, pause and
 * destroy to that engine. A subclass swaps the engine by overriding initWebView, which onCreate
 * calls before loading. If an override leaves the engine null, every forward is skipped.
 */
package com.ixtavio.cmn.biz.webview

import android.app.Activity
import android.os.Bundle

/**
 * The ad web page: builds its engine in [initWebView] and loads the intent's "loadUrl". The page's
 * JS engine is offered to subclasses as [mIJSEngine].
 */
open class AdActivity : Activity() {
    private var mWebViewEngine: WebViewEngine? = null
    private val mIJSEngine: Any = Any()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWebView()
        mWebViewEngine?.loadUrl(intent.getStringExtra("loadUrl"))
    }

    open fun initWebView() {
        mWebViewEngine = WebViewEngine()
    }

    override fun onResume() {
        super.onResume()
        mWebViewEngine?.onResume()
    }

    override fun onPause() {
        // The engine pauses before the activity does, the reverse of onResume, where it follows
        // the activity.
        mWebViewEngine?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mWebViewEngine?.onDestroy()
        super.onDestroy()
    }
}
