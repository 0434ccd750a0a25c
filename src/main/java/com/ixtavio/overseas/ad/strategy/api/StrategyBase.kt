/*
 * Gates each native ad request in a fixed order. `baseIntercept` runs first and checks that the
 * SDK's init has started. `strategyIntercept` then checks the position's strategy. Each returns
 * null when the request may proceed, or an `ErrorResult` stamped with the request's ids.
 */
package com.ixtavio.overseas.ad.strategy.api

import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.api.AdInitCallbacks
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import com.ixtavio.overseas.ad.cmn.base.delegate.FrequencyDelegate
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/** The checks a request passes before it is loaded: the SDK's init, then the position's strategy. */
open class StrategyBase {

    /**
     * Copies the request's ids into the error. An explicit `posId` wins; otherwise the request
     * params supply it, and a null `params` leaves every id null.
     */
    private fun error(err: ResponseErr.BaseErr, posId: String?, params: ReqNativeAdParams?) =
        ErrorResult(err.value, err.name).apply {
            setPosId(posId ?: params?.posId)
            setReqId(params?.reqId)
            setAdRequestType(params?.adRequestType)
            setMediaReqId(params?.mediaReqId)
        }

    fun baseIntercept(reqId: String?, params: ReqNativeAdParams?): IErrorResult? =
        if (AdInitCallbacks.hasStartInit) null else error(ResponseErr.Res.L2.Verify.SDK_NOT_INIT, null, params)

    /**
     * Checks run in this order: a missing strategy first, then a strategy with no channel entries,
     * then the impression frequency cap. The first check that fails decides which error code is
     * returned.
     */
    fun strategyIntercept(posId: String?, params: ReqNativeAdParams?, posIdInfoData: PosIdInfoData?): IErrorResult? = when {
        posIdInfoData == null -> error(ResponseErr.Res.L2.Strategy.POSID_STRATEGY_NOT_EXIST, posId, params)
        posIdInfoData.channelPosInfoDataList.isEmpty() -> error(ResponseErr.Res.L2.Strategy.NO_CHANNEL, posId, params)
        // The cap is fed by the exposure times recorded when impressions are reported, such as in
        // `AdMobFullScreenCallback.onAdImpression`.
        !FrequencyDelegate.canRequestAd(AppContextProvider.getAppContext(), posIdInfoData) ->
            error(ResponseErr.Res.L2.Strategy.STRATEGY_REJECT_BY_FREQUENCY, posId, params)
        else -> null
    }
}
