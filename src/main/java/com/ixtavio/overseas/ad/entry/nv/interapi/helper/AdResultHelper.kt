package com.ixtavio.overseas.ad.entry.nv.interapi.helper

import com.ixtavio.overseas.ad.api.IAppOpenAd
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.IRewardedAd
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.cmn.base.AdRequestContext

/** Turns a pooled ad into the form a loader hands out, with the request it came from. */
object AdResultHelper {
    class Result<T>(val ad: T?, val requestContext: AdRequestContext)

    /**
     * A match gives error code 0 and no message. A mismatch gives the illegal-transform code and
     * names the ad's runtime class.
     */
    private fun context(multipleAd: IMultipleAd, matches: Boolean) = AdRequestContext(
        if (matches) 0 else ResponseErr.Res.L2.Verify.ILLEGAL_TRANSFORM_TO_AD.value,
        if (matches) null else "ad of type ${multipleAd.javaClass.simpleName}"
    ).apply {
        /**
         * The ids and channel are copied from the ad so that listeners can tie a result or error
         * to its request.
         */
        posId = multipleAd.posId
        reqId = multipleAd.reqId
        chainId = multipleAd.chainId
        placementId = multipleAd.placementId
        channelType = multipleAd.channel
    }

    /**
     * Each converter casts with as?, so a wrong type yields a null ad together with the error
     * context instead of throwing. For example, a native ad passed to toRewardedAd gives a null ad
     * and "ad of type" followed by its class.
     */
    @JvmStatic
    fun toInterstitialAd(multipleAd: IMultipleAd) =
        Result(multipleAd as? IInterstitialAd, context(multipleAd, multipleAd is IInterstitialAd))

    @JvmStatic
    fun toRewardedAd(multipleAd: IMultipleAd) = Result(multipleAd as? IRewardedAd, context(multipleAd, multipleAd is IRewardedAd))

    /**
     * resolve checks for an app-open ad in the same way.
     */
    @JvmStatic
    fun resolve(multipleAd: IMultipleAd) = Result(multipleAd as? IAppOpenAd, context(multipleAd, multipleAd is IAppOpenAd))
}
