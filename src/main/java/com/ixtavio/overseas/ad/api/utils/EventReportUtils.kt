/*
 * Builds flat string maps that describe ad lifecycle events (request results, exposure, show,
 * click, play, close, intercept, SDK init failures, exceptions and filtering) and hands each one
 * to ReportDelegate.onEvent. Each public report checks ReportDelegate.isEnabled(), either directly
 * or through the method it delegates to, and drops calls whose ad or error is null. It then
 * launches a new CoroutineScope on Dispatchers.IO, so the caller returns before the map is built
 * or sent. Inside the coroutine the map starts from getCmnEventMap or from a fresh ArrayMap
 * holding appId. It gets a dataType naming the event and is filled from the ad, its error result
 * or request params, plus the PosIdInfoData looked up for the position. Methods that build the map
 * here wrap both the launch and the coroutine body in try/catch and only log failures.
 */
package com.ixtavio.overseas.ad.api.utils

import android.content.Context
import android.util.ArrayMap
import kotlinx.coroutines.Dispatchers
import com.avast.android.sdk.antivirus.partner.obfuscated.UuidUtils
import com.ixtavio.ad.overseas.base.delegate.ReportDelegate
import com.ixtavio.ad.overseas.base.utils.LogTool
import com.ixtavio.ad.overseas.base.utils.SdkInfoUtils
import com.ixtavio.overseas.ad.api.AdRequestType
import com.ixtavio.overseas.ad.api.FeedbackReason
import com.ixtavio.overseas.ad.api.IAdData
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.IBaseAd
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.pro.response.ResultInfo
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.delegate.AdInfoProvider
import com.ixtavio.overseas.ad.cmn.base.delegate.ChannelAppInfoProvider
import com.ixtavio.overseas.ad.cmn.base.manager.AdErrorFactory
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.response.ChannelInfo
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A singleton with no state but TAG, so concurrent report calls share nothing except the map each
 * one builds or is handed.
 */
object EventReportUtils {
    private const val TAG = "OVERSEAS_AD:REPORT:EventReportUtils"

    /**
     * Copies identifiers from the loaded ad into dataMap, with the pair's second string sent
     * unchanged as adInfo. With a null pair every ad key gets null and adSource gets an empty
     * string, though addFields only calls this with a non-null pair.
     */
    private fun addAdFields(adInfo: Pair<IMultipleAd, String>?, dataMap: MutableMap<String, String?>) {
        val ad = adInfo?.first
        val adJson = adInfo?.second
        // chainId and lastChainId both take the ad's chainId here, as mdPos and placementId both
        // take placementId; the deprecated error report fills them from different sources.
        dataMap["chainId"] = ad?.chainId
        dataMap["lastChainId"] = ad?.chainId
        dataMap["mdPos"] = ad?.placementId
        dataMap["placementId"] = ad?.placementId
        dataMap["adSource"] = if (ad != null) ChannelAppInfoProvider.getAdSource(ad.channel) else ""
        dataMap["adInfo"] = adJson
    }

    /**
     * Fills one result-style map in a fixed order: request fields, then ad fields when an ad was
     * obtained, then timing entries, then strategy fields. Later writes win on a shared key, so a
     * timeStat entry named like a request or ad key replaces it, while the strategy keys written
     * last cannot be overridden by timeStat.
     */
    internal fun addFields(
        dataMap: MutableMap<String, String?>,
        posId: String?,
        requestAdParams: ReqNativeAdParams,
        posIdInfoData: PosIdInfoData?,
        timeStat: Map<String, Long>,
        adInfo: Pair<IMultipleAd, String>? = null
    ) {
        // reqRet depends only on whether an ad pair was passed, so a call with adInfo = null
        // reports "0".
        dataMap["reqRet"] = if (adInfo != null) "1" else "0"
        addReqFields(requestAdParams, dataMap)
        if (adInfo != null) {
            addAdFields(adInfo, dataMap)
        }
        addTimeCostFields(timeStat, dataMap)
        addStgFields(posId, posIdInfoData, dataMap)
    }



    /**
     * Writes the request identity. A null reqId becomes an empty string, and a null adRequestType
     * is reported through UNKNOW's numeric value.
     */
    internal fun addReqFields(reqAdParams: ReqNativeAdParams, dataMap: MutableMap<String, String?>) {
        dataMap["reqId"] = reqAdParams.reqId ?: ""
        dataMap["reqType"] = (reqAdParams.adRequestType ?: AdRequestType.UNKNOW).value.toString()
        dataMap["reqTimeout"] = reqAdParams.timeout.toString()
        // isCache is "1" only for REQUEST_ONLY_USE_CACHE; a null type or any other type gives "0".
        dataMap["isCache"] = if (reqAdParams.adRequestType == AdRequestType.REQUEST_ONLY_USE_CACHE) "1" else "0"
    }

    /**
     * Writes the strategy fields for the position. With posIdInfoData null, stgId and expIds stay
     * null and sttype becomes "0".
     */
    private fun addStgFields(adPosId: String?, posIdInfoData: PosIdInfoData?, dataMap: MutableMap<String, String?>) {
        dataMap["adPos"] = adPosId
        dataMap["stgId"] = posIdInfoData?.stgId
        dataMap["expIds"] = posIdInfoData?.expIds
        dataMap["sttype"] = (posIdInfoData?.stType ?: 0).toString()
        // stgTimeout calls toString on a nullable value, so a missing posIdInfoData or stgTimeout
        // is sent as the text "null" rather than a default.
        dataMap["stgTimeout"] = (posIdInfoData?.stgTimeout).toString()
    }

    /**
     * Copies each timing entry under its own key with the Long as decimal text; for example, an
     * entry "load" to 350L becomes "load" = "350". An empty map adds nothing.
     */
    private fun addTimeCostFields(timeStat: Map<String, Long>, dataMap: MutableMap<String, String?>) {
        for ((k, v) in timeStat) {
            dataMap[k] = v.toString()
        }
    }

    /**
     * Starts an event map with appId and sdkVersion. The 10 is only an initial ArrayMap capacity,
     * which grows as callers add their event keys, and each call returns a new map that the caller
     * may mutate freely.
     */
    internal fun getCmnEventMap(): MutableMap<String, String?> {
        val dataMap: MutableMap<String, String?> = ArrayMap(10)
        dataMap["appId"] = AppManager.getInstance().appId
        dataMap["sdkVersion"] = SdkInfoUtils.getSdkVersion()
        return dataMap
    }

    /**
     * Formats a throwable as its class name, a colon and its message, followed by at most five
     * stack frames separated by spaces. A null message prints as "null", and a throwable with
     * twelve frames contributes five while one with two frames contributes both.
     */
    internal fun getStackTraceAsString(throwable: Throwable): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("${throwable.javaClass.name}:${throwable.message} ")
        //限制为前五行的日志
        stringBuilder.append(throwable.stackTrace.take(5).joinToString(" "))
        return stringBuilder.toString()
    }



    /**
     * Reports a successful exposure with reqRet "1" and the EXPOSE_SUCCESS code, through the
     * three-argument overload that does the switch and null checks.
     */
    @JvmStatic
    fun recordAdExpEvent(baseAd: IBaseAd?) {
        recordAdExpEvent(baseAd, "1", ResponseErr.Expose.EXPOSE_SUCCESS.value)
    }

    /**
     * Builds a mix_fr_res failure event with reqRet "0" from loose ids plus an error result. The
     * chainId argument and the error's own chainId are sent separately, as chainId and
     * lastChainId.
     */
    @Deprecated("")
    @JvmStatic
    fun recordAdResEventError(
        chainId: String?,
        mediaPosId: String?,
        isCache: Boolean?,
        ivtInitInfo: String?,
        errorResult: IErrorResult?
    ) {
        // A null error result is rejected before the telemetry switch is read, so it logs a
        // warning even when reporting is off.
        if (errorResult == null) {
            LogTool.warn(
                TAG,
                "recordAdResEventError OVERSEAS_AD:REPORT_AD_RES  thirdErrorResult is null !!!"
            )
            return
        }
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            // The map is built on an IO coroutine in a new scope that no caller holds, so this
            // call returns at once and exceptions in the body are only logged, never seen by the
            // caller.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Strategy data is looked up by the media position id, which is also sent as
                    // adPos, while mdPos and placementId come from the error.
                    val posIdInfoData = ChannelAppInfoProvider.getPosIdInfoData(mediaPosId)
                    val map: MutableMap<String, String?> = ArrayMap(16)
                    map["appId"] = AppManager.getInstance().appId
                    map["dataType"] = "mix_fr_res"
                    map["chainId"] = chainId
                    map["lastChainId"] = errorResult.chainId
                    map["reqId"] = errorResult.reqId
                    map["mdPos"] = errorResult.placementId
                    map["adPos"] = mediaPosId
                    map["placementId"] = errorResult.placementId
                    // A null isCache counts as not cached.
                    map["isCache"] = if (isCache == true) "1" else "0"
                    map["stgId"] = posIdInfoData?.stgId ?: ""
                    map["adSource"] = ChannelAppInfoProvider.getAdSource(errorResult.channel)
                    map["reqRet"] = "0"
                    map["errCode"] = errorResult.errCode.toString()
                    map["sdkVersion"] = SdkInfoUtils.getSdkVersion()
                    map["expIds"] = posIdInfoData?.expIds ?: ""
                    map["sttype"] = (posIdInfoData?.stType ?: 0).toString()
                    // reqType here comes only from the error result, falling back to UNKNOW.
                    map["reqType"] = (errorResult.adRequestType ?: AdRequestType.UNKNOW).value.toString()
                    map["ivt_sdk_init_info"] = ivtInitInfo
                    LogTool.debug(
                        TAG,
                        "recordAdResEventError   OVERSEAS_AD:REPORT_AD_RES  map=$map"
                    )
                    ReportDelegate.onEvent(AppManager.getInstance().context, map)
                } catch (e: Exception) {
                    LogTool.exception(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            // Only failures while starting the coroutine reach this catch; the body has its own.
            AdLogUtils.e(TAG, e)
        }
    }

    /**
     * Builds a mix_fr_res success event with reqRet "1" from individual values rather than an ad
     * object.
     */
    @Deprecated("")
    @JvmStatic
    fun recordAdResEventSuccess(
        mediaReqId: String,
        reqId: String,
        chainId: String?,
        lastChainId: String?,
        channel: Int?,
        posId: String?,
        placementId: String?,
        adId: String?,
        adServerSource: String?,
        offlineShow: String?,
        posType: String?,
        posStyle: String?,
        matSpec: String?,
        adRequestType: AdRequestType?,
        adInfo: String?,
        ivtInitInfo: String?,
    ) {
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Logs the coroutine context and thread name, which shows whether the work
                    // left the caller's thread for an IO worker.
                    LogTool.debug(
                        TAG,
                        "recordAdResEventSuccess coroutine=$coroutineContext, thread=${Thread.currentThread().name} "
                    )
                    val posIdInfoData = ChannelAppInfoProvider.getPosIdInfoData(posId)
                    val map: MutableMap<String, String?> = ArrayMap(16)
                    map["appId"] = AppManager.getInstance().appId
                    map["dataType"] = "mix_fr_res"
                    map["chainId"] = chainId
                    map["lastChainId"] = lastChainId
                    map["reqId"] = reqId
                    map["mdPos"] = placementId
                    map["adPos"] = posId
                    map["placementId"] = placementId
                    // isCache and reqType both derive from adRequestType: REQUEST_ONLY_USE_CACHE
                    // gives isCache "1", and a null type is sent as UNKNOW.
                    map["isCache"] = if (adRequestType == AdRequestType.REQUEST_ONLY_USE_CACHE) "1" else "0"
                    map["reqType"] = (adRequestType ?: AdRequestType.UNKNOW).value.toString()
                    map["stgId"] = posIdInfoData?.stgId ?: ""
                    // A null channel is looked up as channel 0.
                    map["adSource"] = ChannelAppInfoProvider.getAdSource(channel ?: 0 )
                    map["reqRet"] = "1"
                    map["sdkVersion"] = SdkInfoUtils.getSdkVersion()
                    map["expIds"] = posIdInfoData?.expIds ?: ""
                    map["sttype"] = (posIdInfoData?.stType ?: 0).toString()
                    map["adId"] = adId
                    // adServerSource and offlineShow are attached only for channel 5; for other
                    // channels those keys are absent from the map, not null.
                    if (channel == 5) {
                        map["adServerSource"] = adServerSource
                        map["offlineShow"] = offlineShow
                    }
                    map["posType"] = posType
                    map["posStyle"] = posStyle
                    map["matSpec"] = matSpec
                    map["adInfo"] = adInfo
                    map["ivt_sdk_init_info"] = ivtInitInfo
                    LogTool.debug(
                        TAG,
                        "recordAdResEventSuccess  OVERSEAS_AD:REPORT_AD_RES map=$map"
                    )
                    ReportDelegate.onEvent(AppManager.getInstance().context, map)
                } catch (e: Exception) {
                    LogTool.exception(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }


    /**
     * Hands a show result to recordAdShowEventReport on an IO coroutine after the switch check.
     * reportShowError and reportShowSuccess both route through here, so this is where the
     * telemetry switch is checked for show events.
     */
    private fun recordAdShowEvent(
        chainId: String?,
        mediaReqId: String?,
        reqId: String?,
        posId: String?,
        placementId: String?,
        adSource: String?,
        showRet: Boolean?,
        errCode: Int?,
        costTime: Long?,
        adId: String?,
        posType: String?,
        posStyle: String?,
        adRequestType: AdRequestType?,
        adInfo: String?,
    ) {
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                // posId is passed before chainId here, which is not the order of this method's own
                // parameters. Keep the positional arguments lined up with recordAdShowEventReport's
                // signature if either one changes.
                recordAdShowEventReport(
                    posId,
                    chainId,
                    reqId,
                    placementId,
                    adSource,
                    showRet,
                    errCode,
                    costTime,
                    adId,
                    posType,
                    posStyle,
                    adRequestType,
                    adInfo,
                )
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }




    /**
     * Reports a click as mix_fr_click. The switch is read before the null check, so with reporting
     * off a null ad is dropped without a warning, and the debug line runs on the caller's thread
     * before the launch.
     */
    @JvmStatic
    fun reportClick(baseAd: IBaseAd?, clickFields: Map<String, String?> = emptyMap()) {
        if (!ReportDelegate.isEnabled()) {
            return
        }
        if (baseAd == null) {
            LogTool.warn(TAG, "recordAdClickEvent OVERSEAS_AD:REPORT_AD_CLICK  ad is null !!!")
            return
        }
        LogTool.debug(
            TAG,
            "reportClick channel=${OvAdStyleUtil.getChannelName(baseAd.channel)}, " +
                    "posType and posStyle = ${OvAdStyleUtil.getPosTypeAndStyleName(baseAd)},chainId=${baseAd.chainId}"
        )
        try {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Strategy data is looked up by the ad's posId, and stgId and expIds fall back
                    // to empty strings when none is found.
                    val posIdInfoData = ChannelAppInfoProvider.getPosIdInfoData(baseAd.posId)
                    val map = getCmnEventMap()
                    map["dataType"] = "mix_fr_click"
                    map["chainId"] = baseAd.chainId
                    map["traceId"] = baseAd.traceId
                    map["adPos"] = baseAd.posId
                    map["mdPos"] = baseAd.placementId
                    map["placementId"] = baseAd.placementId
                    map["stgId"] = posIdInfoData?.stgId ?: ""
                    map["reqId"] = baseAd.reqId
                    // creative, posType, posStyle and obtainType go through toString, so a null
                    // among them would arrive as the text "null".
                    map["adSpec"] = baseAd.creative.toString()
                    map["adSource"] = ChannelAppInfoProvider.getAdSource(baseAd.channel)
                    // A click is reported with jumpRet "1" unless the caller's click fields give one.
                    map["jumpRet"] = "1"
                    map["sdkVersion"] = SdkInfoUtils.getSdkVersion()
                    map["expIds"] = posIdInfoData?.expIds ?: ""
                    // Here a missing stType is sent as an empty string, whereas the other events
                    // send "0".
                    map["sttype"] = (posIdInfoData?.stType ?: "").toString()
                    map["posType"] = baseAd.posType.toString()
                    map["posStyle"] = baseAd.posStyle.toString()
                    map["reqType"] = (baseAd.adRequestType ?: AdRequestType.UNKNOW).value.toString()
                    map["mediaTransparency"] = baseAd.mediaTransparency ?: ""
                    map["obtainType"] = baseAd.obtainType.toString()
                    // Caller fields are copied last, so any key in clickFields, including dataType
                    // or reqId, replaces the value built above.
                    map.putAll(clickFields)
                    LogTool.debug(
                        TAG,
                        "recordAdClickEvent OVERSEAS_AD:REPORT_AD_CLICK  map=$map"
                    )
                    ReportDelegate.onEvent(AppManager.getInstance().context, map)
                } catch (e: Exception) {
                    LogTool.exception(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            LogTool.exception(TAG, "", e)
        }
    }


    /**
     * Reports a close without feedback; FeedbackReason.NONE.i makes the full overload leave out
     * the feedback key.
     */
    @JvmStatic
    fun reportClose(baseAd: IBaseAd?) {
        reportClose(baseAd, FeedbackReason.NONE.i)
    }

    /**
     * Hands an exception to reportExceptionReport on an IO coroutine after the switch check.
     * costTime defaults to -1L when not passed, and the call passes posId and costTime ahead of
     * the other arguments, so keep that order in line with reportExceptionReport's parameters.
     */
    fun reportException(reqAdParams: ReqNativeAdParams?, posId: String?, exceptionFrom: ResponseErr.BaseErr, throwable: Throwable, costTime: Long? = -1L) {
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                reportExceptionReport(posId, costTime, reqAdParams, exceptionFrom, throwable)
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }

    /**
     * Reports an intercept event as mix_fr_intercept with the given errCode. A null context ends
     * the call after the switch check with only a debug log; a non-null one is reduced to its
     * application context for onEvent, where the other reports use AppManager's context.
     */
    @JvmStatic
    fun reportInterceptError(
        context: Context?,
        posId: String?,
        chainId: String?,
        mediaReqId: String?,
        reqId: String?,
        errCode: Int?,
    ) {
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            if (context == null) {
                LogTool.debug(TAG, "reportInterceptError: context == null ")
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val posIdInfoData = ChannelAppInfoProvider.getPosIdInfoData(posId)
                    val map = getCmnEventMap()
                    map["dataType"] = "mix_fr_intercept"
                    map["sdkVersion"] = SdkInfoUtils.getSdkVersion()
                    map["adPos"] = posId
                    map["chainId"] = chainId
                    // reqId defaults to an empty string, but a null errCode goes through toString
                    // and is sent as "null".
                    map["reqId"] = reqId ?: ""
                    map["errCode"] = errCode.toString()
                    map["expIds"] = posIdInfoData?.expIds ?: ""
                    map["sttype"] = (posIdInfoData?.stType ?: 0).toString()
                    LogTool.debug(
                        TAG,
                        "reportInterceptError OVERSEAS_AD:REPORT_AD_INTERCEPT map=$map"
                    )
                    ReportDelegate.onEvent(context.applicationContext, map)
                } catch (e: Exception) {
                    LogTool.exception(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }


    /**
     * Reports a play event as mix_fr_play, passing the caller's enterId and exposeDur through as
     * given. As with clicks, the switch is read before the null check.
     */
    @JvmStatic
    fun reportPlay(baseAd: IBaseAd?, enterId: String?, exposeDur: String?) {
        if (!ReportDelegate.isEnabled()) {
            return
        }
        if (baseAd == null) {
            LogTool.warn(TAG, "recordAdPlayEvent OVERSEAS_AD:REPORT_AD_PLAY  ad is null !!!")
            return
        }
        try {
            LogTool.debug(
                TAG,
                "reportPlay channel=${OvAdStyleUtil.getChannelName(baseAd.channel)} " +
                        "posType and posStyle = ${OvAdStyleUtil.getPosTypeAndStyleName(baseAd)}"
            )
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val posIdInfoData = ChannelAppInfoProvider.getPosIdInfoData(baseAd.posId)
                    val map = getCmnEventMap()
                    map["dataType"] = "mix_fr_play"
                    map["chainId"] = baseAd.chainId
                    map["traceId"] = baseAd.traceId
                    map["adPos"] = baseAd.posId
                    map["mdPos"] = baseAd.placementId
                    map["placementId"] = baseAd.placementId
                    map["stgId"] = posIdInfoData?.stgId ?: ""
                    map["reqId"] = baseAd.reqId
                    map["adSpec"] = baseAd.creative.toString()
                    map["adSource"] = ChannelAppInfoProvider.getAdSource(baseAd.channel)
                    map["sdkVersion"] = SdkInfoUtils.getSdkVersion()
                    map["sttype"] = (posIdInfoData?.stType ?: 0).toString()
                    map["enterId"] = enterId
                    map["adId"] = baseAd.adId
                    map["exposeDur"] = exposeDur
                    map["posType"] = baseAd.posType.toString()
                    map["posStyle"] = baseAd.posStyle.toString()
                    // matSpec is added only for channel 5 ads whose rawData is an IAdData. rawData
                    // is read again and cast because an interface property is not smart-cast after
                    // the is check.
                    if (baseAd.channel == 5 && baseAd.rawData is IAdData) {
                        val entity = baseAd.rawData as IAdData
                        map["matSpec"] = entity.matSpec.toString()
                    }
                    map["reqType"] = (baseAd.adRequestType ?: AdRequestType.UNKNOW).value.toString()
                    map["mediaTransparency"] = baseAd.mediaTransparency ?: ""
                    LogTool.debug(
                        TAG,
                        "reportPlay OVERSEAS_AD:REPORT_AD_PLAY map=$map"
                    )
                    ReportDelegate.onEvent(AppManager.getInstance().context, map)
                } catch (e: Exception) {
                    LogTool.exception(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            LogTool.exception(TAG, "", e)
        }
    }

    /**
     * Reports a failed show in two steps: the error is first recorded with AdErrorFactory, then
     * sent as a show event with showRet false.
     */
    @JvmStatic
    fun reportShowError(thirdErrorResult: IErrorResult?) {
        if (thirdErrorResult == null) {
            LogTool.warn(TAG, "recordAdShowErr OVERSEAS_AD:REPORT_AD_SHOW  thirdErrorResult is null !!!")
            return
        }
        LogTool.debug(TAG, "notifyOnError $thirdErrorResult")
        // The steps sit in separate try blocks, so a failure while recording the error does not
        // stop the show event. AdErrorFactory is called even when telemetry is off, because the
        // switch is checked only later in recordAdShowEvent.
        try {
            AdErrorFactory.recordError(thirdErrorResult)
        } catch (e: Exception) {
            AdLogUtils.e(TAG,"reportShowError ===> record err",e)
        }
        try {
            // Nullable ids become empty strings, and adId, posType, posStyle and adInfo are sent
            // empty because an error result carries no ad.
            recordAdShowEvent(
                thirdErrorResult.chainId.orEmpty(),
                thirdErrorResult.mediaReqId.orEmpty(),
                thirdErrorResult.reqId.orEmpty(),
                thirdErrorResult.posId.orEmpty(),
                thirdErrorResult.placementId.orEmpty(),
                ChannelAppInfoProvider.getAdSource(thirdErrorResult.channel),
                false,
                thirdErrorResult.errCode,
                thirdErrorResult.costTime,
                "",
                "",
                "",
                thirdErrorResult.adRequestType,
                ""
            )
        } catch (e: Exception) {
            LogTool.error(TAG, "reportShowError", e)
        }
    }

    /**
     * Reports a successful show with showRet true and errCode 0, taking every field from the ad.
     */
    @JvmStatic
    fun reportShowSuccess(baseAd: IBaseAd?) {
        if (baseAd == null) {
            LogTool.warn(TAG, "recordAdShowEvent OVERSEAS_AD:REPORT_AD_SHOW  ad is null !!!")
            return
        }
        try {
            LogTool.debug(
                TAG,
                "reportShow channel=${OvAdStyleUtil.getChannelName(baseAd.channel)}, " +
                        "posType  and posStyle = ${OvAdStyleUtil.getPosTypeAndStyleName(baseAd)},chainId=${baseAd.chainId}"
            )
            // baseAd is cast to IMultipleAd on the caller's thread to read its adInfo. An ad that
            // is not one throws ClassCastException, which the catch below only logs, so no show
            // event is sent.
            recordAdShowEvent(
                baseAd.chainId,
                baseAd.mediaReqId,
                baseAd.reqId,
                baseAd.posId,
                baseAd.placementId,
                ChannelAppInfoProvider.getAdSource(baseAd.channel),
                true,
                0,
                baseAd.costTime,
                baseAd.adId,
                baseAd.posType.toString(),
                baseAd.posStyle.toString(),
                baseAd.adRequestType,
                AdInfoProvider.getAdInfo(baseAd as IMultipleAd)
            )
        } catch (e: Exception) {
            LogTool.exception(TAG, "", e)
        }
    }

    /**
     * Reports a third-party SDK init failure as mix_fr_sdk_init_err, sending each null argument as
     * an empty string.
     */
    @JvmStatic
    fun reportThirdSdkInitError(adSource: String?, errCode: String?, error: String?) {
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val map = getCmnEventMap()
                    map["dataType"] = "mix_fr_sdk_init_err"
                    map["sdkVersion"] = SdkInfoUtils.getSdkVersion()
                    map["adSource"] = adSource ?: ""
                    map["errCode"] = errCode ?: ""
                    map["errMsg"] = error ?: ""
                    LogTool.debug(
                        TAG,
                        "reportThirdSdkInit OVERSEAS_AD:REPORT_AD_THIRD_SDK_INIT_ERR  map=$map"
                    )
                    ReportDelegate.onEvent(AppManager.getInstance().context, map )
                } catch (e: Exception) {
                    LogTool.exception(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }

    /**
     * Reports that an ad was filtered out. The event is built in reportFilterReport on a launched
     * coroutine.
     */
    fun reportFilter(posIdInfoData: PosIdInfoData, adData: IAdData, filterType: String) {
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                reportFilterReport(adData, posIdInfoData, filterType)
            }
        } catch (e: Exception) {
            LogTool.exception(TAG, "", e)
        }
    }

    /**
     * Hands the request params and position to reportReqReport on an IO coroutine after the switch
     * check.
     */
    fun reportReq(posId: String?, reqAdParams: ReqNativeAdParams) {
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                reportReqReport(reqAdParams, posId)
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }

    /**
     * Hands a request result to reportResReport on an IO coroutine after the switch check. The
     * arguments are passed positionally in an order unlike this method's parameters, so a
     * signature change on either side must keep them lined up.
     */
    fun reportRes(
        posId: String?,
        requestAdParams: ReqNativeAdParams,
        posIdInfoData: PosIdInfoData?,
        timeStat: Map<String, Long>,
        multipleAd: Pair<IMultipleAd, String>? = null,
        resultInfo: ResultInfo,
        taskRecordMsg: String? = null,
        adPoolReserveTime: Int,
        ivtInitInfo: String? = null,
    ) {
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                reportResReport(
                    resultInfo,
                    taskRecordMsg,
                    requestAdParams,
                    adPoolReserveTime,
                    multipleAd,
                    ivtInitInfo,
                    posIdInfoData,
                    posId,
                    timeStat,
                )
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }

    /**
     * Follows the same pattern for show results through reportShowEvent, again with positional
     * arguments in their own order.
     */
    fun reportShow(
        posId: String?,
        requestAdParams: ReqNativeAdParams,
        posIdInfoData: PosIdInfoData?,
        channel: ChannelInfo,
        timeStat: Map<String, Long>,
        pair: Pair<IMultipleAd, String>? = null,
        resultInfo: ResultInfo,
        mediation: String?,
    ) {
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                reportShowEvent(
                    resultInfo,
                    requestAdParams,
                    channel,
                    mediation,
                    posIdInfoData,
                    posId,
                    timeStat,
                    pair,
                )
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }

    /**
     * Reports an exposure as mix_fr_expose with caller-chosen reqRet and errCode; a null in either
     * goes through toString and is sent as "null". Unlike the other events, it is sent through the
     * onEvent overload that also takes "102" and a per-ad event key.
     */
    @JvmStatic
    fun recordAdExpEvent(baseAd: IBaseAd?, reqRet: String?, errCode: Int?) {
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            // The switch is checked before the null ad here, so with telemetry off a null ad is
            // not logged.
            if (baseAd == null) {
                LogTool.debug(TAG, "recordAdExpEvent: OVERSEAS_AD:REPORT_AD_EXPOSE  baseAd == null")
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val posIdInfoData = ChannelAppInfoProvider.getPosIdInfoData(baseAd.posId)
                    val map = getCmnEventMap()
                    map["dataType"] = "mix_fr_expose"
                    map["chainId"] = baseAd.chainId
                    map["traceId"] = baseAd.traceId
                    map["mdPos"] = baseAd.placementId
                    map["adPos"] = baseAd.posId
                    map["placementId"] = baseAd.placementId
                    map["stgId"] = posIdInfoData?.stgId ?: ""
                    map["reqId"] = baseAd.reqId
                    map["adSpec"] = baseAd.creative.toString()
                    map["adSource"] = ChannelAppInfoProvider.getAdSource(baseAd.channel)
                    map["sdkVersion"] = SdkInfoUtils.getSdkVersion()
                    map["expIds"] = posIdInfoData?.expIds ?: ""
                    map["sttype"] = (posIdInfoData?.stType ?: 0).toString()
                    map["adId"] = baseAd.adId
                    map["posType"] = baseAd.posType.toString()
                    map["posStyle"] = baseAd.posStyle.toString()
                    map["reqType"] = (baseAd.adRequestType ?: AdRequestType.UNKNOW).value.toString()
                    map["mediaTransparency"] = baseAd.mediaTransparency ?: ""
                    map["obtainType"] = baseAd.obtainType.toString()
                    map["reqRet"] = reqRet.toString()
                    map["errCode"] = errCode.toString()
                    LogTool.debug(
                        TAG,
                        "recordAdExpEvent  OVERSEAS_AD:REPORT_AD_EXPOSE map=$map"
                    )
                    // event key built from the encoded "adId&adSource", with '-' replaced by '$'
                    val encoded = UuidUtils.fromString("${baseAd.adId}&${ChannelAppInfoProvider.getAdSource(baseAd.channel)}")
                    // The key is built inside the coroutine's try, so a failure while encoding
                    // drops the whole exposure event, map included.
                    val eventKey = encoded.replace("-", "\$")
                    ReportDelegate.onEvent(AppManager.getInstance().context, map, "102", eventKey)
                } catch (e: Exception) {
                    LogTool.exception(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }

    /**
     * Reports a close as mix_fr_close. Calls are dropped, in this order, when telemetry is off,
     * the ad is null, the reason is null, or the ad is already destroyed; only the two null cases
     * log a warning.
     */
    @JvmStatic
    fun reportClose(baseAd: IBaseAd?, feedbackReason: Int?) {
        if (!ReportDelegate.isEnabled()) {
            return
        }
        if (baseAd == null) {
            LogTool.warn(TAG, "recordAdCloseEvent OVERSEAS_AD:REPORT_AD_CLOSE  ad is null !!!")
            return
        }
        if (feedbackReason == null) {
            LogTool.warn(TAG, "recordAdCloseEvent OVERSEAS_AD:REPORT_AD_CLOSE  feedbackReason  is null !!!")
            return
        }
        // isDestroyed is read on the caller's thread, while the ad's other fields are read later
        // on the IO coroutine.
        if (baseAd.isDestroyed) {
            return
        }
        try {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val posIdInfoData = ChannelAppInfoProvider.getPosIdInfoData(baseAd.posId)
                    val map = getCmnEventMap()
                    map["dataType"] = "mix_fr_close"
                    map["chainId"] = baseAd.chainId
                    map["traceId"] = baseAd.traceId
                    map["adPos"] = baseAd.posId
                    map["mdPos"] = baseAd.placementId
                    // isVideoAd and, below, isRewardGet are booleans sent as "1" or "0".
                    map["isVideoAd"] = if (baseAd.isVideo) "1" else "0"
                    map["placementId"] = baseAd.placementId
                    // stgId has no empty-string default here, so a missing strategy leaves it
                    // null.
                    map["stgId"] = posIdInfoData?.stgId
                    map["reqId"] = baseAd.reqId
                    map["adId"] = baseAd.adId
                    map["adSpec"] = baseAd.creative.toString()
                    map["adSource"] = ChannelAppInfoProvider.getAdSource(baseAd.channel)
                    map["isRewardGet"] = if (baseAd.isEarnedReward) "1" else "0"
                    map["sdkVersion"] = SdkInfoUtils.getSdkVersion()
                    map["sttype"] = (posIdInfoData?.stType ?: 0).toString()
                    // The feedback key is present only for a real reason; passing
                    // FeedbackReason.NONE.i, as the one-argument overload does, leaves it out.
                    if (FeedbackReason.NONE.i != feedbackReason) {
                        map["feedback"] = feedbackReason.toString()
                    }
                    map["posType"] = baseAd.posType.toString()
                    map["posStyle"] = baseAd.posStyle.toString()
                    map["reqType"] = (baseAd.adRequestType ?: AdRequestType.UNKNOW).value.toString()
                    map["mediaTransparency"] = baseAd.mediaTransparency ?: ""
                    LogTool.debug(
                        TAG,
                        "reportClose OVERSEAS_AD:REPORT_AD_CLOSE map=$map"
                    )
                    ReportDelegate.onEvent(AppManager.getInstance().context, map)
                } catch (e: Exception) {
                    LogTool.exception(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            LogTool.exception(TAG, "", e)
        }
    }

    /**
     * Builds a mix_fr_res success event with reqRet "1" from an ad object. The null ad is rejected
     * before the switch check, so it logs even when telemetry is off.
     */
    @JvmStatic
    fun recordAdResEventSuccess(baseAd: IBaseAd?, isCache: Boolean?, ret: String?, ivtInitInfo: String?) {
        if (baseAd == null) {
            LogTool.warn(TAG, "recordAdResEventSuccess OVERSEAS_AD:REPORT_AD_RES  baseAd is null !!!")
            return
        }
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    LogTool.debug(
                        TAG,
                        "recordAdResEventSuccess coroutine=$coroutineContext, thread=${Thread.currentThread().name} "
                    )
                    val posIdInfoData = ChannelAppInfoProvider.getPosIdInfoData(baseAd.posId)
                    val posId = baseAd.posId
                    val channel = baseAd.channel
                    val map: MutableMap<String, String?> = ArrayMap(16)
                    map["appId"] = AppManager.getInstance().appId
                    map["dataType"] = "mix_fr_res"
                    map["chainId"] = baseAd.chainId
                    // The ad's chainId fills both chainId and lastChainId.
                    map["lastChainId"] = baseAd.chainId
                    map["reqId"] = baseAd.reqId
                    map["mdPos"] = baseAd.placementId
                    map["adPos"] = posId
                    map["placementId"] = baseAd.placementId
                    map["isCache"] = if (isCache == true) "1" else "0"
                    map["stgId"] = posIdInfoData?.stgId ?: ""
                    map["adSource"] = ChannelAppInfoProvider.getAdSource(channel)
                    map["reqRet"] = "1"
                    map["sdkVersion"] = SdkInfoUtils.getSdkVersion()
                    map["expIds"] = posIdInfoData?.expIds ?: ""
                    map["sttype"] = (posIdInfoData?.stType ?: 0).toString()
                    map["adId"] = baseAd.adId
                    // For channel 5 ads whose rawData is an IAdData, the map gains the caller's
                    // ret, adServerSource, offlineShow as "1" or "0", and matSpec, all read
                    // through the IAdEntity type the cast result is held as.
                    if (channel == 5 && baseAd.rawData is IAdData) {
                        val entity: IAdEntity = baseAd.rawData as IAdData
                        map["ret"] = ret
                        map["adServerSource"] = entity.admSource.toString()
                        map["offlineShow"] = if (entity.offlineShow) "1" else "0"
                        map["matSpec"] = entity.matSpec.toString()
                    }
                    map["posType"] = baseAd.posType.toString()
                    map["posStyle"] = baseAd.posStyle.toString()
                    map["reqType"] = (baseAd.adRequestType ?: AdRequestType.UNKNOW).value.toString()
                    // The IMultipleAd cast runs inside the coroutine's try, so an ad that is not
                    // one loses this event and is only logged.
                    map["adInfo"] = AdInfoProvider.getAdInfo(baseAd as IMultipleAd)
                    map["ivt_sdk_init_info"] = ivtInitInfo
                    LogTool.debug(
                        TAG,
                        "recordAdResEventSuccess   OVERSEAS_AD:REPORT_AD_RES map=$map"
                    )
                    ReportDelegate.onEvent(AppManager.getInstance().context, map)
                } catch (e: Exception) {
                    LogTool.exception(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }

    /**
     * Builds a mix_fr_res failure event with reqRet "0" from an error result, taking chainId, the
     * other ids and posId all from the error.
     */
    @JvmStatic
    fun recordAdResEventError(
        errorResult: IErrorResult?,
        isCache: Boolean?,
        adRequestType: AdRequestType?,
        ivtInitInfo: String?
    ) {
        if (errorResult == null) {
            LogTool.warn(
                TAG,
                "recordAdResEventError OVERSEAS_AD:REPORT_AD_RES  thirdErrorResult is null !!!"
            )
            return
        }
        try {
            // 检查遥测开关
            if (!ReportDelegate.isEnabled()) {
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val posIdInfoData = ChannelAppInfoProvider.getPosIdInfoData(errorResult.posId)
                    val map: MutableMap<String, String?> = ArrayMap(16)
                    map["appId"] = AppManager.getInstance().appId
                    map["dataType"] = "mix_fr_res"
                    map["chainId"] = errorResult.chainId
                    map["lastChainId"] = errorResult.chainId
                    map["reqId"] = errorResult.reqId
                    map["mdPos"] = errorResult.placementId
                    map["adPos"] = errorResult.posId
                    map["placementId"] = errorResult.placementId
                    // reqType is written again below with the error's own type as a second
                    // fallback, so only that later value is sent.
                    map["reqType"] = (adRequestType ?: AdRequestType.UNKNOW).value.toString()
                    map["isCache"] = if (isCache == true) "1" else "0"
                    map["stgId"] = posIdInfoData?.stgId ?: ""
                    map["adSource"] = ChannelAppInfoProvider.getAdSource(errorResult.channel)
                    map["reqRet"] = "0"
                    map["errCode"] = errorResult.errCode.toString()
                    map["sdkVersion"] = SdkInfoUtils.getSdkVersion()
                    map["expIds"] = posIdInfoData?.expIds ?: ""
                    map["sttype"] = (posIdInfoData?.stType ?: 0).toString()
                    // The sent reqType is the adRequestType argument, else the error's type, else
                    // UNKNOW; for example, a null argument with an error typed
                    // REQUEST_ONLY_USE_CACHE sends that type's value.
                    map["reqType"] = (adRequestType ?: errorResult.adRequestType ?: AdRequestType.UNKNOW).value.toString()
                    map["ivt_sdk_init_info"] = ivtInitInfo
                    LogTool.debug(
                        TAG,
                        "recordAdResEventError   OVERSEAS_AD:REPORT_AD_RES map=$map"
                    )
                    ReportDelegate.onEvent(AppManager.getInstance().context, map)
                } catch (e: Exception) {
                    LogTool.exception(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
    }
}
