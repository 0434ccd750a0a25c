/*
 * Shows a full-screen app-open ad for the placement named by the "adPos" intent extra. It looks up
 * that placement's ad data in MixAppOpenAdEventDispatcher's map and wraps it in a
 * MixAppOpenAdView. When the view is valid, it becomes the content and adListener is registered as
 * the dispatcher's inner listener, so view events are relayed with index 0. A missing view, an
 * invalid view or any exception is reported through reportExposeError, and the activity finishes
 * at once. View teardown and dispatcher release are deferred to the main handler after
 * destruction.
 */
package com.ixtavio.overseas.ad.biz.mix.api

import android.graphics.PixelFormat
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.api.IAdData
import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.api.utils.MixReportUtils
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixAppOpenAdEventDispatcher
import com.ixtavio.overseas.ad.biz.view.api.MixAppOpenAdView
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager

class MixAppOpenAdActivity : AppCompatActivity() {
    private var mixAppOpenAdView: MixAppOpenAdView? = null
    val tag = "MixAppOpenAdActivity"

    /**
     * Each callback is relayed to the dispatcher with 0 as its first argument; onAdClose and
     * onAdError also finish the activity, since nothing is left to show after them.
     */
    private val adListener = object : IAdListener {
        override fun onAdClick() {
            AdLogUtils.i(tag, "onAdClick...")
            MixAppOpenAdEventDispatcher.notifyAdClick(0)
        }

        override fun onAdClose() {
            AdLogUtils.i(tag, "onAdClose...")
            MixAppOpenAdEventDispatcher.notifyAdClose(0)
            finish()
        }

        override fun onAdDismissed() {
            AdLogUtils.i(tag, "onAdDismissed...")
            MixAppOpenAdEventDispatcher.notifyAdDismissed(0)
        }

        override fun onAdError(errCode: Int, errMsg: String) {
            AdLogUtils.i(tag, "onAdError...")
            MixAppOpenAdEventDispatcher.notifyAdError(0, errCode, errMsg)
            finish()
        }

        override fun onAdExpose() {
            AdLogUtils.i(tag, "onAdExpose...")
            MixAppOpenAdEventDispatcher.notifyAdExpose(0)
        }
    }

    /**
     * requestWindowFeature must run before setContentView, which is why onCreate calls this first;
     * an exception here is only logged, so the ad can still be shown in a default window.
     */
    private fun configureWindow() {
        try {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
            window.setFormat(PixelFormat.TRANSLUCENT)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
        }
    }

    /**
     * The exposure record carries the caller's errorCode, but the dispatcher is always told of the
     * same fixed code and message whichever code was passed.
     */
    private fun reportExposeError(adData: IAdData?, errorCode: Int) {
        MixReportUtils.recordAdExpEvent(AppContextProvider.getAppContext(), adData, "0", errorCode)
        AdLogUtils.e(tag, "mixAppOpenAdView is null or mixAppOpenAdView isValid == false.")
        MixAppOpenAdEventDispatcher.notifyAdError(
            0,
            1402,
            "mixAppOpenAdView is null or mixAppOpenAdView isValid == false."
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureWindow()
        var adData: IAdData? = null
        var adPos: String? = null
        try {
            // A missing extra becomes an empty string, so the map lookup simply misses instead of
            // using a null key.
            adPos = intent.getStringExtra("adPos") ?: ""
            adData = MixAppOpenAdEventDispatcher.getAdDataMap()[adPos] as IAdData?
            AdLogUtils.d(tag, "onCreate...adData = $adData")
            // run builds the view only for non-null adData; otherwise mixAppOpenAdView stays null
            // and the throw below sends control into the catch block.
            mixAppOpenAdView = adData?.run {
                MixAppOpenAdView(
                    context = this@MixAppOpenAdActivity,
                    adData
                )
            }
            if (null == mixAppOpenAdView) {
                throw NullPointerException("adData is null.")
            }
            if (mixAppOpenAdView?.isValid == true) {
                setContentView(mixAppOpenAdView)
                MixAppOpenAdEventDispatcher.setInnerListener(adListener)
            } else {
                reportExposeError(
                    adData = adData,
                    errorCode = ResponseErr.Expose.EXPOSE_ERROR_CODE_VIEW_INVALID.value
                )
                finish()
            }
        } catch (e: Exception) {
            // Both the null-view throw and any other exception land here, so missing ad data is
            // reported with the exception code rather than the invalid-view code.
            reportExposeError(
                adData = adData,
                errorCode = ResponseErr.Expose.EXPOSE_ERROR_CODE_EXCEPTION.value
            )
            EventReportUtils.reportException(
                null,
                adPos,
                ResponseErr.ExpFrom.FROM_MIX_APP_OPEN_AD_EXP_EXCEPTION,
                e
            )
            finish()
        }
    }

    override fun onDestroy() {
        AdLogUtils.i(tag, "onDestroy...")
        // The runnable holds this activity and runs 500 ms after onDestroy, still reaching
        // mixAppOpenAdView then.
        MainHandlerManager.getInstance().postDelayed(
            runnable = {
                mixAppOpenAdView?.destroy()
                MixAppOpenAdEventDispatcher.release()
            },
            delay = 500
        )
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Because back is consumed, the user cannot leave this way and depends on the ad's own
        // close, which finishes the activity through adListener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //back 按键直接return true
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        AdLogUtils.i(tag, "onPause...")
    }

    override fun onResume() {
        super.onResume()
        AdLogUtils.i(tag, "onResume...")
    }
}
