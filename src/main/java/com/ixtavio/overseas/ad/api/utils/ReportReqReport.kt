/*
 * Sends the request event for a position. The map from getCmnEventMap gets dataType mix_fr_req,
 * the media transparency string (empty when null), the position id, the fields that addReqFields
 * takes from the request parameters, and a fixed sttype of "1". A failure is logged as a warning
 * and swallowed.
 */
package com.ixtavio.overseas.ad.api.utils

import com.ixtavio.ad.overseas.base.delegate.ReportDelegate
import com.ixtavio.ad.overseas.base.utils.LogTool
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams

/*
* 上报请求事件
* */
internal fun EventReportUtils.reportReqReport(reqAdParams: ReqNativeAdParams, posId: String?) {
    try {
        val cmnEventMap = getCmnEventMap()
        cmnEventMap.put("dataType", "mix_fr_req")
        cmnEventMap.put("mediaTransparency", reqAdParams.mediaTransparencyString ?: "")
        cmnEventMap.put(key = "adPos", value = posId)
        addReqFields(reqAdParams, cmnEventMap)
        cmnEventMap.put(key = "sttype", value = "1")
        LogTool.debug(
            "OVERSEAS_AD:REPORT:EventReportUtils",
            "reportReq OVERSEAS_AD:REPORT_AD_REQ map=$cmnEventMap"
        )
        ReportDelegate.onEvent(
            AppManager.getInstance().context,
            cmnEventMap
        )
    } catch (e: Exception) {
        LogTool.warnWithThrowable("OVERSEAS_AD:REPORT:EventReportUtils", "", e)
    }

}
