/*
 * Wraps an AppLovin MAX native ad together with the loader that produced it. Destroying the
 * wrapper first hands the ad back to that loader to be destroyed, then runs the base cleanup.
 */
package com.ixtavio.overseas.ad.third.interapi.nt

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.ixtavio.overseas.ad.api.INativeAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/** An AppLovin MAX native ad, rendered by the host through its loader. */
class MaxNative(val loader: MaxNativeAdLoader, val maxAd: MaxAd, posType: Int, posStyle: Int) :
    InnerBaseAd(null, Channel.APPLOVIN.value, posType, posStyle, maxAd), INativeAd {
    override fun destroy() {
        loader.destroy(maxAd)
        super.destroy()
    }
}
