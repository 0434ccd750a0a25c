/*
 * Places a web view inside the activity's content view and forwards the other calls to a
 * NewWebWidgetImpl. The root view is taken from the impl once, at construction. a() attaches the
 * root view at full size and notifies the optional action listener. b() clears the content view
 * before calling the impl, and a(url) passes on only non-empty urls.
 */
package com.ixtavio.acs.base.ad.api.webhook

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.avast.android.sdk.antivirus.partner.obfuscated.WebPresenter
import com.avast.android.sdk.antivirus.partner.obfuscated.ch8
import com.avast.android.sdk.antivirus.partner.obfuscated.ow3
import com.avast.android.sdk.antivirus.partner.obfuscated.WebActionListener
import com.avast.android.sdk.antivirus.partner.obfuscated.zq8
import com.ixtavio.cmn.biz.webview.WebViewInitParams
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

class NewWebWidget(activity: Activity, webPresenter: WebPresenter, webViewInitParams: WebViewInitParams) :
    ch8(activity, webPresenter) {
    val tag = "NewWebWidget"
    private val viewGroup: ViewGroup? = activity.findViewById<View>(android.R.id.content) as ViewGroup
    private val webActionListener: WebActionListener? = webViewInitParams.webActionListener
    private val mWebWidgetImpl: zq8 = NewWebWidgetImpl(activity, webViewInitParams)
    private val rootView: View? = mWebWidgetImpl.a()



    override fun a() {
        AdLogUtils.d(tag, "showWebView")
        // The parent check stops the same view from being added twice, which Android rejects.
        // After b() clears the content view, the view can be attached again.
        if (rootView != null && rootView.parent == null) {
            viewGroup?.addView(
                rootView,
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            )
        }
        if (webActionListener != null) {
            webActionListener.onWebViewShow()
        }
    }

    override fun b() {
        // Removes every child of the content view, not only the web view.
        viewGroup?.removeAllViews()
        mWebWidgetImpl.d()
    }

    override fun c(): ow3? {
        return mWebWidgetImpl
    }

    override fun d() {
        mWebWidgetImpl.e()
    }

    override fun e() {
        mWebWidgetImpl.c()
    }

    override fun a(webUrl: String?) {
        if (webUrl != null && webUrl.isNotEmpty()) {
            mWebWidgetImpl.a(webUrl)
        }
    }

}
