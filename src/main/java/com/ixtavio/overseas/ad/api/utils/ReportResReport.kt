/*
 * Sends the response event once an ad request has finished. It records the result codes, the
 * cache-enable info, the pool reserve time, the returned ad's source, and the position types and
 * styles from the strategy data. addFields then adds the remaining fields from the position, the
 * request parameters, the strategy data, the timing statistics, and the returned ad paired with
 * its AdInfoProvider info. A failure is logged as a warning and swallowed.
 */
package com.ixtavio.overseas.ad.api.utils

import com.ixtavio.ad.overseas.base.delegate.ReportDelegate
import com.ixtavio.ad.overseas.base.utils.LogTool
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.response.ResultInfo
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.delegate.AdInfoProvider
import com.ixtavio.overseas.ad.cmn.base.delegate.ChannelAppInfoProvider
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/*
* 上报返回事件
* */
internal fun EventReportUtils.reportResReport(
    resultInfo: ResultInfo,
    taskRecordMsg: String?,
    requestAdParams: ReqNativeAdParams,
    adPoolReserveTime: Int,
    multipleAd: Pair<IMultipleAd, String>?,
    ivtInitInfo: String?,
    posIdInfoData: PosIdInfoData?,
    posId: String?,
    timeStat: Map<String, Long>?
) {
    try {
        //cmn start
        val cmnEventMap = getCmnEventMap()
        cmnEventMap.put("dataType", "mix_fr_res")
        cmnEventMap.put(key = "errCode1", value = "${resultInfo.code}")
        cmnEventMap.put(key = "errCode2", value = "${resultInfo.rawCode}")
        cmnEventMap.put(key = "cacheEnableInfo", value = "${resultInfo.adCacheEnableInfo}")
        // taskRecord is added only when a message is given; the other keys are written even when
        // their value is empty or null.
        taskRecordMsg?.let { cmnEventMap.put(key = "taskRecord", value = it) }
        cmnEventMap.put("mediaTransparency", requestAdParams.mediaTransparencyString ?: "")
        cmnEventMap.put(
            key = "poolReserveTime",
            value = adPoolReserveTime.toString()
        )
        // Without a returned ad, adSource is an empty string; otherwise it is looked up from that
        // ad's channel.
        cmnEventMap.put(
            key = "adSource",
            value = multipleAd?.let { ChannelAppInfoProvider.getAdSource(it.first.channel) } ?: ""
        )
        cmnEventMap.put(key = "ivt_sdk_init_info", value = ivtInitInfo)
        // Only the first channel's posType is reported; an empty channel list or missing strategy
        // data gives an empty string.
        cmnEventMap.put(
            key = "posType",
            value = (posIdInfoData?.channelInfos?.firstOrNull()?.posType ?: "").toString()
        )
        // Styles are deduplicated in the order first seen and joined with '|', so styles 1, 2, 1
        // give "1|2".
        cmnEventMap.put(
            key = "posStyle",
            value = posIdInfoData?.channelInfos?.map { it.posStyle }?.distinct()?.joinToString("|") ?: ""
        )
        // A null timeStat becomes an empty map, and the String half of multipleAd is replaced by
        // the info that AdInfoProvider.getAdInfo returns for the ad.
        addFields(
            cmnEventMap,
            posId,
            requestAdParams,
            posIdInfoData,
            timeStat ?: emptyMap(),
            multipleAd?.let { Pair(it.first, AdInfoProvider.getAdInfo(it.first)) })
        //cmn end
        LogTool.debug(
            "OVERSEAS_AD:REPORT:EventReportUtils",
            "reportRes OVERSEAS_AD:REPORT_AD_RES map=$cmnEventMap"
        )
        ReportDelegate.onEvent(AppManager.getInstance().context, cmnEventMap)
    } catch (e: Exception) {
        LogTool.warnWithThrowable("OVERSEAS_AD:REPORT:EventReportUtils", "", e)
    }

}
