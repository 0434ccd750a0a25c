/*
 * AdMob calls this for one shown full-screen ad. It reports events, records the exposure time and
 * notifies the host's listener through `ad.adCallback`.
 */
package com.ixtavio.overseas.ad.third.interapi

import com.google.android.gms.ads.FullScreenContentCallback
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.cmn.base.delegate.FrequencyDelegate
import com.ixtavio.ad.overseas.base.utils.AppContextProvider

/** A shown AdMob full-screen ad's events: reported, counted and handed to the host's listener. */
class AdMobFullScreenCallback(private val ad: InnerBaseAd) : FullScreenContentCallback() {
    override fun onAdImpression() {
        EventReportUtils.recordAdExpEvent(ad)
        // This timestamp feeds the frequency cap that `StrategyBase.strategyIntercept` checks
        // through `FrequencyDelegate.canRequestAd`.
        FrequencyDelegate.recordAdExpTime(AppContextProvider.getAppContext(), ad.posId)
        ad.adCallback.onAdExpose()
    }

    override fun onAdClicked() {
        EventReportUtils.reportClick(ad)
        ad.adCallback.onAdClick()
    }

    override fun onAdDismissedFullScreenContent() {
        ad.adCallback.onAdClose()
        ad.adCallback.onAdDismissed()
        // Runs last, so the host receives close and dismissed while the ad is not yet flagged
        // destroyed.
        ad.destroy()
    }
}
