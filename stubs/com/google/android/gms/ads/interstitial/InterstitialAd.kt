// Stand-in for Google Mobile Ads' InterstitialAd (not served): loads answer on the main thread with a
// placeholder ad for the ad unit asked for, or fail before init or for an empty ad unit id.
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.answerLoad

class InterstitialAd private constructor(adUnitId: String) : FullScreenAd(adUnitId) {
    companion object {
        /**
         * The context and the request are ignored here, and nothing is fetched over the network.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            answerLoad(adUnitId, { InterstitialAd(adUnitId) }, { callback.onAdLoaded(it) }, { callback.onAdFailedToLoad(it) })
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()

