// Stand-in for the Pangle ads SDK's app-open ad (not served on Maven Central): only the members the
// SDK's Pangle channel calls. A load answers on the main thread with a placeholder ad for the
// placement asked for, or fails before init or for a placement with no id.
package com.bytedance.sdk.openadsdk.api.open

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

class PAGAppOpenRequest

interface PAGAppOpenAdLoadListener {
    fun onError(errorCode: Int, errorMsg: String)
    fun onAdLoaded(ad: PAGAppOpenAd)
}

interface PAGAppOpenAdInteractionListener {
    fun onAdShowed()
    fun onAdClicked()
    fun onAdDismissed()
}

class PAGAppOpenAd private constructor(val placementId: String) {
    private var interactionListener: PAGAppOpenAdInteractionListener? = null

    fun getExtraInfo(key: String): Any? = null

    fun setAdInteractionListener(listener: PAGAppOpenAdInteractionListener?) {
        interactionListener = listener
    }

    /** Shows the ad: it is seen and then dismissed. */
    fun show(activity: Activity?) {
        // Nothing is drawn here, and both callbacks fire at once inside show; the real Pangle SDK
        // displays a full-screen ad and reports dismissal only when the user closes it.
        interactionListener?.onAdShowed()
        interactionListener?.onAdDismissed()
    }

    override fun toString() = "PAGAppOpenAd($placementId)"

    companion object {
        const val ERROR_NOT_INIT = 40000
        const val ERROR_NO_PLACEMENT = 40001

        @JvmStatic
        fun loadAd(placementId: String, request: PAGAppOpenRequest, listener: PAGAppOpenAdLoadListener) {
            Handler(Looper.getMainLooper()).post {
                when {
                    !PAGSdk.isInitSuccess() -> listener.onError(ERROR_NOT_INIT, "sdk not initialized")
                    placementId.isEmpty() -> listener.onError(ERROR_NO_PLACEMENT, "placement id is empty")
                    else -> listener.onAdLoaded(PAGAppOpenAd(placementId))
                }
            }
        }
    }
}
