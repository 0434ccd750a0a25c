/*
 * Forwards page loading and lifecycle calls to its presenter when one is set. With none set, each
 * call does nothing and returns null.
 */
package com.ixtavio.cmn.biz.webview

import com.avast.android.sdk.antivirus.partner.obfuscated.WebPresenter

/** Drives an ad page's presenter through the screen's life. */
class WebViewEngine {
    private var mIWebPresenter: WebPresenter? = null

    fun loadUrl(url: String?) = mIWebPresenter?.a(url)

    fun onResume() = mIWebPresenter?.c()

    fun onPause() = mIWebPresenter?.d()

    fun onDestroy() = mIWebPresenter?.a()
}
