/*
 * Implements WebPresenter by forwarding every call to one NewWebWidget, which is built with this
 * presenter and the given init params.
 */
package com.ixtavio.acs.base.ad.api.webhook

import android.app.Activity
import com.avast.android.sdk.antivirus.partner.obfuscated.WebPresenter
import com.avast.android.sdk.antivirus.partner.obfuscated.ow3
import com.ixtavio.cmn.biz.webview.WebViewInitParams

/**
 * @description: webview代理类
 */
class NewWebPresenter(activity: Activity, webViewInitParams: WebViewInitParams) : WebPresenter {

    private val webWebWidget: NewWebWidget = NewWebWidget(activity, this, webViewInitParams)



    override fun a(url: String?) {
        // Called before loading. A null url becomes an empty string, which the widget then skips.
        webWebWidget.a()
        webWebWidget.a(
            url ?: ""
        )
    }

    override fun b(): ow3? {
        return webWebWidget.c()
    }

    override fun c() {
        webWebWidget.d()
    }

    override fun d() {
        webWebWidget.e()
    }

    override fun a() {
        webWebWidget.b()
    }

}
