/*
 * Wraps a loaded Pangle app-open ad. `show` attaches a fresh interaction listener and then shows
 * the ad. No params are given, so the ad's ids stay empty until their setters run. `loadListener`
 * is kept on the wrapper but is not used by `show`.
 */
package com.ixtavio.overseas.ad.third.interapi.appopen

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.ixtavio.overseas.ad.api.IAppOpenAd
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/** A Pangle app-open ad; showing it reports its exposure and hands its events to the host. */
class AppOpenAdWrapper(private val ad: PAGAppOpenAd, val loadListener: PAGAppOpenAdLoadListener) :
    InnerBaseAd(null, Channel.PANGLE.value, ChannelPlacement.PosType.APP_OPEN.value, ChannelPlacement.PosStyle.FULL.value, ad), IAppOpenAd {

    override fun show(activity: Activity?) {
        // Attached before `ad.show`, so the first show event is not missed. Calling `show` again
        // replaces the listener.
        ad.setAdInteractionListener(object : PAGAppOpenAdInteractionListener {
            override fun onAdShowed() {
                // The exposure report goes out before the host is told, and so does the click
                // report below.
                EventReportUtils.recordAdExpEvent(this@AppOpenAdWrapper)
                adCallback.onAdExpose()
            }

            override fun onAdClicked() {
                EventReportUtils.reportClick(this@AppOpenAdWrapper)
                adCallback.onAdClick()
            }

            override fun onAdDismissed() {
                adCallback.onAdClose()
                adCallback.onAdDismissed()
                // Destroying after dismissal flags the wrapper invalid, so `isAdValid` turns
                // false.
                destroy()
            }
        })
        ad.show(activity)
    }
}
