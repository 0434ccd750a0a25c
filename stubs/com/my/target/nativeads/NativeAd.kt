// Stand-in for the myTarget ads SDK's native ad (not served on Maven Central): only the members the
// SDK's myTarget channel calls. A load answers on the main thread with a placeholder banner for the
// slot asked for, or with "no ad" before initSdk or for a slot id below 1.
package com.my.target.nativeads

import android.content.Context
import com.my.target.ads.loadSlot
import com.my.target.common.models.IAdLoadingError
import com.my.target.nativeads.banners.NativePromoBanner

class NativeAd(val slotId: Int, val context: Context) {
    private var listener: NativeAdListener? = null
    private var mediaListener: NativeAdMediaListener? = null

    fun setListener(listener: NativeAdListener?) {
        this.listener = listener
    }

    fun setMediaListener(mediaListener: NativeAdMediaListener?) {
        this.mediaListener = mediaListener
    }

    fun load() = loadSlot(slotId, {
        listener?.onLoad(NativePromoBanner("Ad for slot $slotId"), this)
        // No icon or image is downloaded: both callbacks follow onLoad at once, unlike myTarget,
        // which calls them after fetching each.
        mediaListener?.onIconLoad(this)
        mediaListener?.onImageLoad(this)
    }, { listener?.onNoAd(it, this) })

    interface NativeAdListener {
        fun onLoad(nativePromoBanner: NativePromoBanner, ad: NativeAd)
        fun onNoAd(error: IAdLoadingError, ad: NativeAd)
        fun onShow(ad: NativeAd)
        fun onClick(ad: NativeAd)
        fun onVideoComplete(ad: NativeAd)
        fun onVideoPause(ad: NativeAd)
        fun onVideoPlay(ad: NativeAd)
    }

    interface NativeAdMediaListener {
        fun onIconLoad(ad: NativeAd)
        fun onImageLoad(ad: NativeAd)
    }
}
