/*
 * Builds a "mix_fr_show" analytics event for a shown ad and hands it to ReportDelegate. It starts
 * from the shared map from EventReportUtils and fills in result codes, network engine, chain and
 * placement ids, ad source, mediation and position fields. EventReportUtils.addFields then appends
 * request, timing and pair details before the map is logged and sent.
 */
package com.ixtavio.overseas.ad.api.utils

import android.Manifest
import com.avast.android.sdk.antivirus.partner.obfuscated.PermissionUtils
import com.ixtavio.ad.net.api.OvAdNetTool
import com.ixtavio.ad.overseas.base.delegate.ReportDelegate
import com.ixtavio.ad.overseas.base.utils.LogTool
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.response.ResultInfo
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.delegate.ChannelAppInfoProvider
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.response.ChannelInfo
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

private const val TAG = "OVERSEAS_AD:REPORT:EventReportUtils"

/**
 * Reports the ad show event.
 */
internal fun reportShowEvent(
    resultInfo: ResultInfo,
    requestAdParams: ReqNativeAdParams,
    channel: ChannelInfo,
    mediation: String?,
    posIdInfoData: PosIdInfoData?,
    posId: String?,
    timeStat: Map<String, Long>,
    pair: Pair<IMultipleAd, String>?
) {
    try {
        var map = EventReportUtils.getCmnEventMap()

        map["dataType"] = "mix_fr_show"
        // Records "1" when READ_PHONE_STATE is granted to the app context, else "0".
        map["phoneState"] = if (PermissionUtils.hasPermission(AppManager.getInstance().context, Manifest.permission.READ_PHONE_STATE)) "1" else "0"
        map["errCode2"] = resultInfo.code.toString()
        map["errCode3"] = resultInfo.rawCode.toString()
        map["netEngine"] = OvAdNetTool.getNetImplType().i.toString()
        map["chainId"] = requestAdParams.chainId
        map["lastChainId"] = requestAdParams.chainId
        map["mdPos"] = channel.placementId
        map["placementId"] = channel.placementId
        map["adSource"] = ChannelAppInfoProvider.getAdSource(channel.channelId)
        // A null mediation is written as the text "null" by toString.
        map["mediation"] = mediation.toString()
        map["posType"] = channel.posType.toString()
        // channel 5: join the styles of every placement with the same id
        val subChannels = if (channel.channelId == 5) {
            // For example, two entries sharing the placement id with styles 3 and 7 give "3|7". A
            // null posIdInfoData or channelList yields null, which orEmpty below turns into an
            // empty string.
            posIdInfoData?.channelList?.filter {
                it.placementId == channel.placementId
            }?.joinToString("|") { it.posStyle.toString() }
        } else {
            channel.posStyle.toString()
        }
        map["posStyle"] = subChannels.orEmpty()
        EventReportUtils.addFields(map, posId, requestAdParams, posIdInfoData, timeStat, pair)
        LogTool.debug(TAG, "reportShow OVERSEAS_AD:REPORT_AD_SHOW map=$map")
        ReportDelegate.onEvent(AppManager.getInstance().context, map)
    } catch (e: Exception) {
        LogTool.errorWithThrowable(TAG, "", e)
    }
}
