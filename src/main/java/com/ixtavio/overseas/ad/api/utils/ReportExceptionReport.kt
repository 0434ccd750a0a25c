/*
 * Sends an exception event (mix_fr_exception) with the position, the elapsed time, the chain and
 * request ids from the native request parameters, where the error came from, and the stack trace.
 * A failure while reporting is logged as a warning and swallowed.
 */
package com.ixtavio.overseas.ad.api.utils

import com.ixtavio.ad.overseas.base.delegate.ReportDelegate
import com.ixtavio.ad.overseas.base.utils.LogTool
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams

/*
* 上报异常事件
* */
internal fun EventReportUtils.reportExceptionReport(
    posId: String?,
    costTime: Long?,
    reqAdParams: ReqNativeAdParams?,
    exceptionFrom: ResponseErr.BaseErr?,
    throwable: Throwable?
) {
    try {
        val cmnEventMap = getCmnEventMap()
        cmnEventMap.put("dataType", "mix_fr_exception")

        cmnEventMap.put(
            key = "adPos",
            value = posId,
        )
        cmnEventMap.put(key = "costTime", value = costTime.toString())
        cmnEventMap.put(key = "chainId", value = reqAdParams?.chainId)
        cmnEventMap.put(key = "reqId", value = reqAdParams?.reqId)
        // The string template turns a null exceptionFrom into the text "null" instead of an empty
        // value.
        cmnEventMap.put(key = "expFrom", value = "${exceptionFrom?.value}")
        // Holds the full stack trace text from getStackTraceAsString, or null when no throwable is
        // given.
        cmnEventMap.put(key = "errMsg", value = throwable?.let { getStackTraceAsString(it) })
        cmnEventMap.put(key = "sttype", value = "1")
        LogTool.debug(
            "OVERSEAS_AD:REPORT:EventReportUtils",
            "reportException OVERSEAS_AD:REPORT_EXCEPTION map=$cmnEventMap"
        )
        ReportDelegate.onEvent(
            AppManager.getInstance().context,
            cmnEventMap
        )
    } catch (e: Exception) {
        LogTool.warnWithThrowable("OVERSEAS_AD:REPORT:EventReportUtils", "", e)
    }

}
