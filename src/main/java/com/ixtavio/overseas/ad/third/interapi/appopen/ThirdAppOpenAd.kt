/*
 * Wraps a loaded AdMob app-open ad.
 */
package com.ixtavio.overseas.ad.third.interapi.appopen

import android.app.Activity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ixtavio.overseas.ad.api.IAppOpenAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.third.interapi.AdMobFullScreenCallback
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/** An AdMob app-open ad. */
class ThirdAppOpenAd(private val ad: AppOpenAd) :
    InnerBaseAd(null, Channel.GOOGLE.value, ChannelPlacement.PosType.APP_OPEN.value, ChannelPlacement.PosStyle.FULL.value, ad), IAppOpenAd {
    override fun show(activity: Activity?) {
        // Set before `show`, so the impression, click and dismissal reach
        // `AdMobFullScreenCallback`. That callback counts the exposure toward the frequency cap
        // and destroys the ad on dismissal.
        ad.fullScreenContentCallback = AdMobFullScreenCallback(this)
        ad.show(activity)
    }
}
