/*
 * Callback for interstitial ad loading, delivering either the IInterstitialAd or an error result.
 */
package com.ixtavio.overseas.ad.api

import com.ixtavio.overseas.ad.api.utils.AdLogUtils

interface IInterstitialAdListener : IBaseAdListener {

    fun onInterstitialAdLoaded(interstitialAd: IInterstitialAd)

    override fun onError(errorResult: IErrorResult)

    companion object {
        // Fallback listener whose two methods log a fixed message and ignore their argument.
        val NONE = object : IInterstitialAdListener {
            override fun onInterstitialAdLoaded(interstitialAd: IInterstitialAd) {
                AdLogUtils.d("IInterstitialAdListener","onInterstitialAdLoaded...")
            }

            override fun onError(result: IErrorResult) {
                AdLogUtils.w("IInterstitialAdListener", "onError...")
            }
        }

    }

}
