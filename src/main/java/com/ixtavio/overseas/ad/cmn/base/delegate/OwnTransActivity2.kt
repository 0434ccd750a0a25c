/*
 * Works as the same relay as OwnTransActivity. It is used when startTransActivity runs outside the
 * main process, or with a marketType other than 1. onCreate opens the "link" extra through
 * DeepLinkUtils.launchDeepLink and finishes straight away, and the other callbacks only log under
 * their own tag. The class has no starter of its own and depends on the intent and extra key built
 * by OwnTransActivity.startTransActivity.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.ixtavio.ad.overseas.base.utils.DeepLinkUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

class OwnTransActivity2 : Activity() {

    companion object {
    }

    /**
     * finish is wrapped so that an exception from it is logged rather than thrown out of onCreate.
     */
    private fun finishSafely() {
        try {
            finish()
        } catch (e: Exception) {
            AdLogUtils.w("OwnTransActivity2", "destroy", e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AdLogUtils.d("OwnTransActivity2", "onActivityResult")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdLogUtils.d("OwnTransActivity2", "onCreate")
        try {
            // A null intent, a missing extra or an empty string skips the launch, and finishSafely
            // below still runs in each case.
            if (intent != null) {
                intent.getStringExtra("link")?.let {
                    if (!TextUtils.isEmpty(it)) {
                        AdLogUtils.d("OwnTransActivity2", "onCreate launchDownloadPage deeplink$it")
                        DeepLinkUtils.launchDeepLink(this, it)
                    }
                }
            }
            finishSafely()
        } catch (e: Exception) {
            // On any exception from the launch, the error is logged and the Activity is still
            // finished.
            AdLogUtils.w("OwnTransActivity2", "onCreate", e)
            finishSafely()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLogUtils.d("OwnTransActivity2", "onDestroy")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AdLogUtils.d("OwnTransActivity2", "onNewIntent")
    }

    override fun onPause() {
        super.onPause()
        AdLogUtils.d("OwnTransActivity2", "onPause")
    }

    /**
     * This forwards to the superclass only, and nothing here reacts to the result.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
        AdLogUtils.d("OwnTransActivity2", "onRestart")
    }

    override fun onResume() {
        super.onResume()
        AdLogUtils.d("OwnTransActivity2", "onResume")
    }

    override fun onStart() {
        super.onStart()
        AdLogUtils.d("OwnTransActivity2", "onStart")
    }

    override fun onStop() {
        super.onStop()
        AdLogUtils.d("OwnTransActivity2", "onStop")
    }
}
