/*
 * Overrides the parent's url handling so that a url BrandAdUrlJumpUtil can open externally is
 * consumed here.
 */
package com.ixtavio.acs.base.ad.api.webhook

import android.app.Activity
import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.zq8
import com.ixtavio.cmn.biz.webview.WebViewInitParams

class NewWebWidgetImpl(val context: Context, initParam: WebViewInitParams) :
    zq8(context, initParam, true) {

    // 外跳成功时关闭当前页面
    override fun b(url: String?): Boolean {
        return if (BrandAdUrlJumpUtil.openRedirectUrl(context, url)) {
            if (context is Activity) {
                context.finish()
            }
            true
        } else {
            // Urls that the jump helper does not open fall back to the parent's handling.
            super.b(url)
        }
    }
}
