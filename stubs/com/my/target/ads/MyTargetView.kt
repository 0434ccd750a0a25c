// Stand-in for the myTarget ads SDK's banner view and rewarded ad (not served on Maven Central):
// only the members the SDK's myTarget channel calls. A load answers on the main thread with a
// placeholder ad for the slot asked for, or with "no ad" before initSdk or for a slot id below 1.
package com.my.target.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.my.target.common.MyTargetManager
import com.my.target.common.models.IAdLoadingError

internal class LoadingError(override val code: Int, override val message: String) : IAdLoadingError {
    override fun toString() = "$code: $message"
}

/** Answers a load of [slotId] on the main thread: [onLoad], or [onNoAd] with the reason. */
internal fun loadSlot(slotId: Int, onLoad: () -> Unit, onNoAd: (IAdLoadingError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        when {
            !MyTargetManager.isInitialized -> onNoAd(LoadingError(NO_AD_NOT_INITIALIZED, "sdk not initialized"))
            slotId < 1 -> onNoAd(LoadingError(NO_AD_INVALID_SLOT, "no ad for slot $slotId"))
            else -> onLoad()
        }
    }
}

internal const val NO_AD_NOT_INITIALIZED = 1
internal const val NO_AD_INVALID_SLOT = 2

class MyTargetView(context: Context) : FrameLayout(context) {
    var slotId = 0
    var adSize: AdSize = AdSize.ADSIZE_320x50
    var listener: MyTargetViewListener? = null

    fun load() = loadSlot(slotId, { listener?.onLoad(this) }, { listener?.onNoAd(it, this) })

    interface MyTargetViewListener {
        fun onLoad(loadedView: MyTargetView)
        fun onNoAd(error: IAdLoadingError, view: MyTargetView)
        fun onShow(view: MyTargetView)
        fun onClick(view: MyTargetView)
    }

    class AdSize private constructor(val width: Int, val height: Int) {
        companion object {
            @JvmField val ADSIZE_320x50 = AdSize(320, 50)
            @JvmField val ADSIZE_300x250 = AdSize(300, 250)
        }
    }
}

class Reward(val type: String)

class RewardedAd(val slotId: Int, val context: Context) {
    var listener: RewardedAdListener? = null

    fun load() = loadSlot(slotId, { listener?.onLoad(this) }, { listener?.onNoAd(it, this) })

    /** Shows the ad: it is displayed, rewards, and is dismissed. */
    fun show() {
        // Nothing is shown here: onDisplay, onReward and onDismiss fire at once, in that order,
        // whereas myTarget opens a full-screen ad and calls onDismiss only when the user closes
        // it.
        val listener = listener ?: return
        listener.onDisplay(this)
        listener.onReward(Reward("default"), this)
        listener.onDismiss(this)
    }

    interface RewardedAdListener {
        fun onLoad(ad: RewardedAd)
        fun onNoAd(error: IAdLoadingError, ad: RewardedAd)
        fun onClick(ad: RewardedAd)
        fun onDisplay(ad: RewardedAd)
        fun onDismiss(ad: RewardedAd)
        fun onReward(reward: Reward, ad: RewardedAd)
        fun onFailedToShow(ad: RewardedAd)
    }
}
