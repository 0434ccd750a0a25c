/*
 * Registered with AdMob's video controller for a native ad. It forwards each playback event to the
 * `videoLifecycleListener` of the native load's listener, which is looked up again on every event.
 */
package com.ixtavio.overseas.ad.third.api.pro

import com.google.android.gms.ads.VideoController
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.third.api.ThirdAdParams

/** Hands an AdMob native video's playing to the listener of its load. */
class NativeVideoLifecycleCallbacks(private val params: ThirdAdParams, private val listener: AdMobChannelLoader.NativeAdListener) :
    VideoController.VideoLifecycleCallbacks() {
    override fun onVideoStart() {
        // Only the start is logged, with the position, so the log shows which position's video
        // began.
        OverseasAdLoaderLogger.d(TAG, "onVideoStart:${params.posId}")
        listener.videoLifecycleListener.onVideoStart()
    }

    override fun onVideoPlay() = listener.videoLifecycleListener.onVideoPlay()

    override fun onVideoPause() = listener.videoLifecycleListener.onVideoPause()

    override fun onVideoEnd() = listener.videoLifecycleListener.onVideoEnd()

    override fun onVideoMute(muted: Boolean) = listener.videoLifecycleListener.onVideoMute(muted)

    private companion object {
        const val TAG = "NativeVideoLifecycle"
    }
}
