// Stand-in for Google Mobile Ads' AppOpenAd (not served): loads answer on the main thread with a
// placeholder ad for the ad unit asked for, or fail before init or for an empty ad unit id.
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.answerLoad

class AppOpenAd private constructor(adUnitId: String) : FullScreenAd(adUnitId) {
    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()
    companion object {
        /**
         * The context and the request are ignored here, and no ad is fetched over the network.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) =
            answerLoad(adUnitId, { AppOpenAd(adUnitId) }, { callback.onAdLoaded(it) }, { callback.onAdFailedToLoad(it) })
    }
}

