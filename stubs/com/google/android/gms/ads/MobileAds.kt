// Stand-in for Google Mobile Ads (the served 25.x needs an API artifact that is not served): its
// core types, only the members the SDK's AdMob channel calls. Init answers on the main thread; a
// load answers on the main thread with a placeholder ad for the ad unit asked for, or fails with
// LoadAdError before init or for an empty ad unit id.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @Volatile
    internal var initialized = false
    @Volatile
    var isAppMuted = false
        private set
    @Volatile
    var requestConfiguration: RequestConfiguration? = null
        private set

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Init sets up no adapters here: one main-thread post marks it done and reports a single
        // READY entry with an empty description and zero latency.
        Handler(Looper.getMainLooper()).post {
            initialized = true
            listener.onInitializationComplete(InitializationStatus(mapOf("com.google.android.gms.ads.MobileAds" to AdapterStatus(AdapterStatus.State.READY, "", 0))))
        }
    }

    @JvmStatic
    fun setAppMuted(muted: Boolean) {
        isAppMuted = muted
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }
}

/** Answers a load of [adUnitId] on the main thread, as the SDK does. */
internal fun <T> answerLoad(adUnitId: String, make: () -> T, onLoaded: (T) -> Unit, onFailed: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        when {
            // The SDK starts init itself on the first load, but here a load that comes before
            // initialize() has finished fails with an internal error.
            !MobileAds.initialized -> onFailed(LoadAdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "MobileAds is not initialized"))
            adUnitId.isEmpty() -> onFailed(LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "invalid ad unit id"))
            else -> onLoaded(make())
        }
    }
}

class ResponseInfo(val mediationAdapterClassName: String?) {
    val loadedAdapterResponseInfo: String? get() = mediationAdapterClassName
    override fun toString() = "ResponseInfo($mediationAdapterClassName)"
}

class LoadAdError(val code: Int, val message: String) {
    val responseInfo: ResponseInfo? = null
    override fun toString() = "LoadAdError($code, $message)"
}

class AdRequest private constructor(val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val extras = LinkedHashMap<Class<*>, Bundle>()
        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle) = apply { extras[adapterClass] = networkExtras }
        fun build() = AdRequest(extras)
    }

    companion object {
        const val ERROR_CODE_INTERNAL_ERROR = 0
        const val ERROR_CODE_INVALID_REQUEST = 1
    }
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds: List<String> = emptyList()
        fun setTestDeviceIds(testDeviceIds: List<String>?) = apply { this.testDeviceIds = testDeviceIds ?: emptyList() }
        fun build() = RequestConfiguration(testDeviceIds)
    }
}

class VideoOptions private constructor(val startMuted: Boolean) {
    class Builder {
        private var startMuted = true
        fun setStartMuted(startMuted: Boolean) = apply { this.startMuted = startMuted }
        fun build() = VideoOptions(startMuted)
    }
}

class VideoController {
    abstract class VideoLifecycleCallbacks {
        open fun onVideoStart() {}
        open fun onVideoPlay() {}
        open fun onVideoPause() {}
        open fun onVideoEnd() {}
        open fun onVideoMute(muted: Boolean) {}
    }

    private var callbacks: VideoLifecycleCallbacks? = null

    /** Placeholder ads are pictures. */
    fun hasVideoContent() = false

    fun setVideoLifecycleCallbacks(callbacks: VideoLifecycleCallbacks?) {
        this.callbacks = callbacks
    }
}

class MediaContent {
    val videoController = VideoController()
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

/** The events of a shown full-screen ad. */
abstract class FullScreenContentCallback {
    open fun onAdImpression() {}
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
}

/** A loaded full-screen ad: shown, it is seen and then dismissed. */
abstract class FullScreenAd(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    val responseInfo = ResponseInfo(null)

    /**
     * Nothing is shown here and the activity is ignored: the impression and dismissal callbacks
     * fire at once, in that order, on the calling thread.
     */
    fun show(activity: android.app.Activity?) {
        fullScreenContentCallback?.onAdImpression()
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    override fun toString() = "${javaClass.simpleName}($adUnitId)"
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String = ""
    var adListener: AdListener? = null
    var responseInfo: ResponseInfo? = null
        private set

    /**
     * Here the request and the ad size are ignored, and nothing is drawn in the view.
     */
    fun loadAd(request: AdRequest) = answerLoad(adUnitId, { this }, {
        responseInfo = ResponseInfo(null)
        adListener?.onAdLoaded()
    }, { adListener?.onAdFailedToLoad(it) })

    fun destroy() {
        adListener = null
    }
}

class AdLoader private constructor(private val builder: Builder) {
    class Builder(internal val context: Context, internal val adUnitId: String) {
        internal var onNativeAd: ((com.google.android.gms.ads.nativead.NativeAd) -> Unit)? = null
        internal var adListener: AdListener? = null
        fun forNativeAd(listener: (com.google.android.gms.ads.nativead.NativeAd) -> Unit) = apply { onNativeAd = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        /**
         * The options are dropped here, unlike the SDK, which applies them to the native ads it
         * loads.
         */
        fun withNativeAdOptions(options: com.google.android.gms.ads.nativead.NativeAdOptions) = this
        fun build() = AdLoader(this)
    }

    fun loadAd(request: AdRequest) = answerLoad(builder.adUnitId, { com.google.android.gms.ads.nativead.NativeAd(builder.adUnitId) },
        { builder.onNativeAd?.invoke(it) }, { builder.adListener?.onAdFailedToLoad(it) })
}
