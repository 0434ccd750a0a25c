// Stand-in for Google Mobile Ads' native ad and its options (not served): a placeholder picture ad
// of the ad unit asked for.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.VideoOptions

class NativeAd internal constructor(val adUnitId: String) {
    /**
     * Fixed text made from the ad unit id; a served ad carries the advertiser's headline.
     */
    val headline: String = "Ad for $adUnitId"
    val mediaContent: MediaContent? = MediaContent()
    val responseInfo = ResponseInfo(null)
    override fun toString() = "NativeAd($adUnitId)"
}

class NativeAdOptions private constructor(val videoOptions: VideoOptions?, val mediaAspectRatio: Int) {
    object NativeMediaAspectRatio {
        const val ANY = 1
    }

    class Builder {
        private var videoOptions: VideoOptions? = null
        private var mediaAspectRatio = NativeMediaAspectRatio.ANY
        fun setVideoOptions(videoOptions: VideoOptions) = apply { this.videoOptions = videoOptions }
        fun setMediaAspectRatio(mediaAspectRatio: Int) = apply { this.mediaAspectRatio = mediaAspectRatio }
        fun build() = NativeAdOptions(videoOptions, mediaAspectRatio)
    }
}
