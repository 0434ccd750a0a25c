/*
 * Starts a relay Activity that opens a deeplink and then closes itself. startTransActivity picks
 * this class or OwnTransActivity2, puts the link in the "link" extra and starts it. onCreate reads
 * that extra, hands it to DeepLinkUtils.launchDeepLink with the Activity as context, and then
 * finishes at once. The remaining lifecycle callbacks only log.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.ixtavio.ad.overseas.base.utils.DeepLinkUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.cmn.base.data.MarketParams
import com.ixtavio.overseas.ad.cmn.base.utils.ProcessUtils

/**
 * 拉起商店透明中转容器
 */
class OwnTransActivity : Activity() {

    companion object {
        /**
         * The target depends on process and market type. In the main process with marketType 1,
         * this class is started. With marketType 2 in the main process, or any type in another
         * process, OwnTransActivity2 is started. Any exception, from reading the context through
         * to starting the Activity, is logged at debug level and not rethrown.
         */
        fun startTransActivity(marketParams: MarketParams, deeplink: String) {
            try {
                val context = marketParams.context
                // An empty deeplink stops here before any Intent is built, so nothing is started.
                if (TextUtils.isEmpty(deeplink)) {
                    AdLogUtils.d("OwnTransActivity", "startTransActivity failed, deeplink cannot be null")
                    return
                }

                AdLogUtils.d("OwnTransActivity", "deeplink..." + deeplink)
                val clazz = if (ProcessUtils.isMainProcess(context) && marketParams.marketType == 1) OwnTransActivity::class.java else OwnTransActivity2::class.java
                val intent = Intent(context, clazz)
                if (context !is Activity) {
                    // 在Application中设置启动，需要增加新建任务栈
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // The key "link" must match the one read back in onCreate of both relay classes.
                intent.putExtra("link", deeplink)
                context.startActivity(intent)
            } catch (e: Exception) {
                AdLogUtils.d("OwnTransActivity", "startTransActivity failed", e)
            }
        }
    }

    /**
     * Wraps finish so that a failure there is logged as a warning and does not escape onCreate or
     * its catch block.
     */
    private fun finishSafely() {
        try {
            finish()
        } catch (e: Exception) {
            AdLogUtils.w("OwnTransActivity", "destroy", e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AdLogUtils.d("OwnTransActivity", "onActivityResult")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AdLogUtils.d("OwnTransActivity", "onCreate")
        try {
            // A null intent, a missing extra or an empty link skips the launch, but the Activity
            // still finishes below.
            if (intent != null) {
                intent.getStringExtra("link")?.let {
                    if (!TextUtils.isEmpty(it)) {
                        AdLogUtils.d("OwnTransActivity", "onCreate launchDownloadPage deeplink$it")
                        DeepLinkUtils.launchDeepLink(this, it)
                    }
                }
            }
            // Finishing right after launchDeepLink means this Activity only hands the link off. It
            // finishes whether or not the link opened.
            finishSafely()
        } catch (e: Exception) {
            AdLogUtils.w("OwnTransActivity", "onCreate", e)
            // Finishing on the error path as well keeps a failed launch from leaving this Activity
            // open.
            finishSafely()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLogUtils.d("OwnTransActivity", "onDestroy")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AdLogUtils.d("OwnTransActivity", "onNewIntent")
    }

    override fun onPause() {
        super.onPause()
        AdLogUtils.d("OwnTransActivity", "onPause")
    }

    /**
     * This only forwards to the superclass. No permission result is handled here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
        AdLogUtils.d("OwnTransActivity", "onRestart")
    }

    override fun onResume() {
        super.onResume()
        AdLogUtils.d("OwnTransActivity", "onResume")
    }

    override fun onStart() {
        super.onStart()
        AdLogUtils.d("OwnTransActivity", "onStart")
    }

    override fun onStop() {
        super.onStop()
        AdLogUtils.d("OwnTransActivity", "onStop")
    }
}
