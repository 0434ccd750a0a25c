/*
 * Callback for rewarded ad loading, delivering either the IRewardedAd or an error result.
 */
package com.ixtavio.overseas.ad.api

import com.ixtavio.overseas.ad.api.utils.AdLogUtils

interface IRewardedAdListener : IBaseAdListener {

    fun onRewardedAdLoaded(rewardedAd: IRewardedAd)

    override fun onError(errorResult: IErrorResult)

    companion object {
        // Fallback listener that only logs a fixed message for either outcome, so callers can pass
        // a non-null listener.
        val NONE = object : IRewardedAdListener {
            override fun onRewardedAdLoaded(rewardedAd: IRewardedAd) {
                AdLogUtils.d("IRewardedAdListener","onRewardedAdLoaded...")
            }

            override fun onError(result: IErrorResult) {
                AdLogUtils.w("IRewardedAdListener", "onError...")
            }
        }
    }

}
