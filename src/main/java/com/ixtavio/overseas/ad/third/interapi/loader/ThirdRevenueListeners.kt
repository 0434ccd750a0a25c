/*
 * Holds AppLovin MAX revenue listeners. The one here is bound to a single position id, and each
 * time the MAX SDK reports paid revenue it writes that id, the amount and the network name through
 * the loader logger.
 */
package com.ixtavio.overseas.ad.third.interapi.loader

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger

object ThirdRevenueListeners {
    /** Logs the revenue an AppLovin ad of a position paid. */
    class PosIdRevenueListener(private val posId: String) : MaxAdRevenueListener {
        override fun onAdRevenuePaid(ad: MaxAd) {
            OverseasAdLoaderLogger.d("PosIdRevenueListener", "posId:$posId, revenue:${ad.revenue}, network:${ad.networkName}")
        }
    }
}
