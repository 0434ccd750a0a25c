/*
 * Builds and sends the ad show event from the map returned by getCmnEventMap. It adds the request
 * ids, the strategy data looked up for the media position, the result, the timing, the phone-state
 * permission and the request type. The map is logged and then passed to ReportDelegate.onEvent
 * with the application context. Any exception is caught and logged as an error together with the
 * position id, so a failed report never reaches the caller.
 */
package com.ixtavio.overseas.ad.api.utils

import android.Manifest
import com.avast.android.sdk.antivirus.partner.obfuscated.PermissionUtils
import com.ixtavio.ad.overseas.base.delegate.ReportDelegate
import com.ixtavio.ad.overseas.base.utils.LogTool
import com.ixtavio.ad.overseas.base.utils.SdkInfoUtils
import com.ixtavio.overseas.ad.api.AdRequestType
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.delegate.ChannelAppInfoProvider

/*
* 上报曝光事件
* */
internal fun EventReportUtils.recordAdShowEventReport(
    mediaPosId: String?,
    chainId: String?,
    reqId: String?,
    placementId: String?,
    adSource: String?,
    ret: Boolean?,
    errCode: Int?,
    costTime: Long?,
    adId: String?,
    posType: String?,
    posStyle: String?,
    adRequestType: AdRequestType?,
    adInfo: String?
) {
    try {
        // cmn info
        val posIdInfoData = ChannelAppInfoProvider.getPosIdInfoData(mediaPosId)
        val cmnEventMap = getCmnEventMap()

        cmnEventMap.put("dataType", "mix_fr_show")
        cmnEventMap.put(key = "chainId", value = chainId)
        cmnEventMap.put(key = "reqId", value = reqId)
        cmnEventMap.put(key = "mdPos", value = placementId)
        cmnEventMap.put(key = "adPos", value = mediaPosId)
        cmnEventMap.put(key = "placementId", value = placementId)
        // When no strategy data exists for the position, stgId and expIds are sent as empty
        // strings and sttype is sent as "0".
        cmnEventMap.put(key = "stgId", value = posIdInfoData?.stgId ?: "")
        cmnEventMap.put(key = "adSource", value = adSource)
        // Only an explicit true gives "1"; false and null both give "0".
        cmnEventMap.put(key = "reqRet", value = if (ret == true) "1" else "0")
        // A null errCode or costTime goes through Kotlin's nullable toString, so it is sent as the
        // text "null" rather than left out.
        cmnEventMap.put(key = "errCode", value = errCode.toString())
        cmnEventMap.put(key = "costTime", value = costTime.toString())
        cmnEventMap.put(key = "sdkVersion", value = SdkInfoUtils.getSdkVersion())
        cmnEventMap.put(key = "expIds", value = posIdInfoData?.expIds ?: "")
        cmnEventMap.put(key = "sttype", value = (posIdInfoData?.sttype ?: 0).toString())
        cmnEventMap.put(key = "adId", value = adId)
        // Reports whether READ_PHONE_STATE is granted to the app context at the moment of
        // reporting: "1" if granted, "0" otherwise.
        cmnEventMap.put(
            key = "phoneState",
            value = if (PermissionUtils.hasPermission(
                    AppManager.getInstance().context,
                    Manifest.permission.READ_PHONE_STATE
                )
            ) "1" else "0"
        )
        cmnEventMap.put(key = "posType", value = posType)
        cmnEventMap.put(key = "posStyle", value = posStyle)

        // A null request type falls back to AdRequestType.UNKNOW, so reqType always holds a number
        // as text.
        cmnEventMap.put(
            key = "reqType",
            value = (adRequestType?.value ?: AdRequestType.UNKNOW.value)
                .toString()
        )
        cmnEventMap.put(key = "adInfo", value = adInfo)

        LogTool.debug(
            "OVERSEAS_AD:REPORT:EventReportUtils",
            "recordAdShowEvent   OVERSEAS_AD:REPORT_AD_SHOW map=$cmnEventMap"
        )
        ReportDelegate.onEvent(AppManager.getInstance().context, cmnEventMap)
    } catch (e: Exception) {
        LogTool.errorWithThrowable(
            "OVERSEAS_AD:REPORT:EventReportUtils",
            "OVERSEAS_AD:REPORT_AD_SHOW Exception!!! posId：$mediaPosId",
            e
        )
    }
}
