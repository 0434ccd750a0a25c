/*
 * Callback for app-open ad loading: onAppOpenAdLoaded delivers the ad, and onError delivers the
 * failure.
 */
package com.ixtavio.overseas.ad.api

import com.ixtavio.overseas.ad.api.utils.AdLogUtils

interface IAppOpenAdListener: IBaseAdListener{

    fun onAppOpenAdLoaded(appOpenAd: IAppOpenAd)

    override fun onError(errorResult: IErrorResult)

    companion object{

        // No-op listener that only logs, for callers that need a non-null listener.
        val NONE = object : IAppOpenAdListener{
            override fun onAppOpenAdLoaded(appOpenAd: IAppOpenAd) {
                AdLogUtils.d("IAppOpenAdListener", "onAppOpenAdLoaded...")
            }

            override fun onError(errorResult: IErrorResult) {
                AdLogUtils.w("IAppOpenAdListener", "onError...")
            }

        }



    }
}
