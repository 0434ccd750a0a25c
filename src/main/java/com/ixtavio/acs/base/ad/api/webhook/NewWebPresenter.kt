package com.ixtavio.acs.base.ad.api.webhook

import android.app.Activity
import com.avast.android.sdk.antivirus.partner.obfuscated.a74
import com.avast.android.sdk.antivirus.partner.obfuscated.ow3
import com.ixtavio.cmn.biz.webview.a_2

/**
 * @description: webview代理类
 */
class NewWebPresenter(activity: Activity, webViewInitParams: a_2) : a74 {

    private val webWebWidget: NewWebWidget = NewWebWidget(activity, this, webViewInitParams)



    /**
     * The widget is shown before loading. A null URL becomes "", which the widget ignores.
     */
    override fun a(url: String?) {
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
