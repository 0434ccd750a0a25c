/*
 * Starts the ad web page in its own activity. After the parent has set up its web view, reflection
 * reads the parent's private web view engine and JS engine. The JS engine is exposed to pages as
 * "mixad", and the engine's presenter is replaced by a NewWebPresenter. Any reflection failure is
 * logged, and the parent's presenter stays in place.
 */
package com.ixtavio.acs.base.ad.api.webhook

import android.content.Context
import android.content.Intent
import com.ixtavio.cmn.biz.webview.AdActivity
import com.ixtavio.cmn.biz.webview.IAdStrategy
import com.ixtavio.cmn.biz.webview.WebViewEngine
import com.ixtavio.cmn.biz.webview.WebViewInitParams
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import java.util.HashMap

/**
 * @description: 广告webActivity
 */
class NewWebAdActivity : AdActivity() {

    val tag = "NewWebAdActivity"

    override fun initWebView() {
        AdLogUtils.i(tag, "===> initWebView")
        // Runs first so the parent's engine and JS engine fields are filled before they are read.
        super.initWebView()
        try {
            val mWebViewEngineField = AdActivity::class.java.getDeclaredField("mWebViewEngine")
            mWebViewEngineField.isAccessible = true
            val mWebViewEngine = mWebViewEngineField[this]
            val mIWebPresenter = WebViewEngine::class.java.getDeclaredField("mIWebPresenter")
            mIWebPresenter.isAccessible = true
            val map = HashMap<String, Any>()
            val mIJSEngineField = AdActivity::class.java.getDeclaredField("mIJSEngine")
            mIJSEngineField.isAccessible = true
            val mIJSEngine = mIJSEngineField[this]
            // A null JS engine throws here and is caught below, so the presenter is left
            // unchanged.
            map["mixad"] = mIJSEngine!!
            val initParams = WebViewInitParams.builder().setActivity(this).setJsInterfaces(map).build()
            mIWebPresenter[mWebViewEngine] = NewWebPresenter(this, initParams)
        } catch (e: Exception) {
            AdLogUtils.e(tag, " initWebView  err!  $e")
        }

    }

    companion object {
        @JvmStatic
        fun startSelf(
            context: Context,
            forceJsSign: Boolean,
            jsSign: String?,
            loadUrl: String?,
            adStrategy: IAdStrategy?
        ) {
            val intent = Intent(context, NewWebAdActivity::class.java)
            intent.putExtra("forceJsSign", forceJsSign)
            intent.putExtra("jsSign", jsSign)
            intent.putExtra("loadUrl", loadUrl)
            intent.putExtra("adStrategy", adStrategy)
            // Needed because context may not be an activity, and Android only lets such a context
            // start an activity in a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
