// Stand-in for the Vungle (Liftoff) ads SDK, which Maven Central does not serve: only the members
// the SDK's Vungle channel calls. Init needs an app id; a load answers, on the main thread, with a
// placeholder ad of the kind and placement asked for, or fails for a placement with no id.
package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class VungleError(val code: Int, val errorMessage: String) : Exception(errorMessage)

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}

object VungleAds {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun init(context: Context, appId: String?, callback: InitializationListener) {
        Handler(Looper.getMainLooper()).post {
            if (appId.isNullOrEmpty()) {
                callback.onError(VungleError(INVALID_APP_ID, "invalid app id"))
            } else {
                initialized = true
                callback.onSuccess()
            }
        }
    }

    const val INVALID_APP_ID = 2
    const val INVALID_PLACEMENT_ID = 201
}

interface BaseAdListener {
    fun onAdLoaded(baseAd: BaseAd)
    fun onAdStart(baseAd: BaseAd)
    fun onAdImpression(baseAd: BaseAd)
    fun onAdEnd(baseAd: BaseAd)
    fun onAdClicked(baseAd: BaseAd)
    fun onAdLeftApplication(baseAd: BaseAd)
    fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError)
    fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError)
}

interface BannerAdListener : BaseAdListener

interface RewardedAdListener : BaseAdListener {
    fun onAdRewarded(baseAd: BaseAd)
}

/** One ad of a placement: loaded once, then played. */
abstract class BaseAd(val context: Context, val placementId: String) {
    var adListener: BaseAdListener? = null
    var creativeId: String? = null
        private set
    var eventId: String? = null
        private set

    fun load() {
        // Nothing is fetched: after init any non-empty placement loads, unlike the SDK, which
        // requests an ad and can fail.
        Handler(Looper.getMainLooper()).post {
            val listener = adListener
            if (!VungleAds.isInitialized() || placementId.isEmpty()) {
                listener?.onAdFailedToLoad(this, VungleError(VungleAds.INVALID_PLACEMENT_ID, "placement not found: '$placementId'"))
            } else {
                creativeId = "creative-$placementId"
                eventId = "event-${System.identityHashCode(this)}"
                listener?.onAdLoaded(this)
            }
        }
    }

    /** Shows the ad: it starts, is seen and ends; a rewarded ad rewards on its end. */
    open fun play(context: Context?) {
        // Callbacks fire at once on the caller's thread, nothing is shown and no load is checked,
        // unlike the SDK, which shows the ad in its own activity or reports onAdFailedToPlay.
        val listener = adListener ?: return
        listener.onAdStart(this)
        listener.onAdImpression(this)
        if (listener is RewardedAdListener) listener.onAdRewarded(this)
        listener.onAdEnd(this)
    }

    override fun toString() = "${javaClass.simpleName}($placementId)"
}

class InterstitialAd(context: Context, placementId: String) : BaseAd(context, placementId)

class RewardedAd(context: Context, placementId: String) : BaseAd(context, placementId)

class NativeAd(context: Context, placementId: String) : BaseAd(context, placementId)

enum class BannerAdSize(val width: Int, val height: Int) { BANNER(320, 50), MREC(300, 250) }

class VungleBannerView(context: Context, placementId: String, val adSize: BannerAdSize) :
    android.widget.FrameLayout(context) {
    private val ad = object : BaseAd(context, placementId) {}
    var adListener: BannerAdListener? = null

    fun load() {
        ad.adListener = adListener
        ad.load()
    }

    fun finishAd() {
        ad.adListener = null
    }
}
