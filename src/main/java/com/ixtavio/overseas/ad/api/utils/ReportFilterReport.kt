/*
 * Reports that an ad was filtered out. It combines ids and creative attributes from the ad data
 * with the strategy id and request id from the position's strategy data. Unlike the other reports,
 * it logs through AdLogUtils. It also passes ReportDelegate.onEvent two extra arguments: the fixed
 * "102" and a key derived from the ad id and the ad source.
 */
package com.ixtavio.overseas.ad.api.utils

import com.avast.android.sdk.antivirus.partner.obfuscated.UuidUtils
import com.ixtavio.ad.overseas.base.delegate.ReportDelegate
import com.ixtavio.ad.overseas.base.utils.LogTool
import com.ixtavio.overseas.ad.api.IAdData
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/*
* 上报过滤事件
* */
internal fun EventReportUtils.reportFilterReport(
    adData: IAdData,
    posIdInfoData: PosIdInfoData,
    filterType: String
) {
    // Exceptions, including any from UuidUtils.fromString, are logged as warnings and swallowed, so a filter
    // report never interrupts the caller.
    try {
        val cmnEventMap = getCmnEventMap()
        cmnEventMap.put("dataType", "mix_fr_filter")
        cmnEventMap.put(key = "chainId", value = adData.chainId)
        cmnEventMap.put(key = "placementId", value = adData.placementId)
        cmnEventMap.put(key = "adPos", value = adData.posId)
        cmnEventMap.put(key = "stgId", value = posIdInfoData.stgId)
        cmnEventMap.put(key = "reqId", value = posIdInfoData.reqId)
        cmnEventMap.put(key = "traceId", value = adData.traceId)
        cmnEventMap.put(key = "adId", value = adData.id)
        // creative, admSource, posType, posStyle, matSpec and adRequestType are sent as their
        // toString text.
        cmnEventMap.put(key = "adSpec", value = adData.creative.toString())
        // Falls back to "0" when the strategy data carries no sttype.
        cmnEventMap.put(key = "sttype", value = (posIdInfoData?.sttype ?: 0).toString())
        cmnEventMap.put(key = "adServerSource", value = adData.admSource.toString())
        cmnEventMap.put(key = "pkg", value = adData.pkg)
        cmnEventMap.put(key = "filterType", value = filterType)
        cmnEventMap.put(key = "posType", value = adData.posType.toString() + "")
        cmnEventMap.put(key = "posStyle", value = adData.posStyle.toString() + "")
        cmnEventMap.put(key = "matSpec", value = adData.matSpec.toString() + "")
        cmnEventMap.put(key = "reqType", value = adData.adRequestType.toString() + "")

        AdLogUtils.d(
            "OVERSEAS_AD:REPORT:EventReportUtils",
            "reportFilter OVERSEAS_AD:REPORT_AD_FILTER map=$cmnEventMap"
        )

        // event key built from the ad id and ad source, with '-' replaced by '$'
        val encodedKey = UuidUtils.fromString(adData.id + "&" + adData.adSource)
        // For example, an id of "a1" and a source of "s" give fromString the input "a1&s".
        val eventKey = encodedKey.replace("-", "\$")

        ReportDelegate.onEvent(
            AppManager.getInstance().context,
            cmnEventMap,
            "102",
            eventKey
        )
    } catch (e: Exception) {
        LogTool.warnWithThrowable("OVERSEAS_AD:REPORT:EventReportUtils", "", e)
    }

}
