/*
 * Flattens ad data into a compact string for reporting. Each ad becomes nine fields joined by
 * colons: id, ecpm, obtainType, filter, isVideo, offlineShow, admSource, posStyle and matSpec.
 * Multiple ads are joined by a vertical bar. The first getAdInfo chooses the format from the
 * runtime type of the ad's rawData, while the second formats a plain list. Exceptions are logged
 * and turn the result into an empty string.
 */
package com.ixtavio.overseas.ad.entry.api.delegate

import com.ixtavio.overseas.ad.api.IAdData
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.delegate.IReportInfoDelegate
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.api.IMixAdData
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData

object ReportInfoDelegateImpl : IReportInfoDelegate {

    /**
     * Changing either separator changes the report format that readers of these strings parse.
     */
    private const val FIELD_SEPARATOR = ":"
    private const val AD_SEPARATOR = "|"
    private const val TAG = "ReportInfoDelegateImpl"

    override fun getAdInfo(multipleAd: IMultipleAd?): String {
        // A null ad yields an empty string without entering the try block.
        if (multipleAd == null) return ""
        return try {
            // The branches are checked in order, so a raw object that is both kinds is formatted
            // as mixed data.
            when (val innerAd = multipleAd.rawData) {
                is IMixAdData -> {
                    // Gathers ads from every position in the map, dropping null positions, null ad
                    // lists and null ads. The order follows the map's iteration order.
                    val adList = mutableListOf<IAdData?>()
                    val map: Map<String, AdPosData?> = innerAd.posMap
                    for ((_, adPosData) in map) {
                        if (adPosData != null) {
                            val ads = adPosData.ads
                            if (ads != null) {
                                for (ad in ads) {
                                    if (ad != null) {
                                        adList.add(ad)
                                    }
                                }
                            }
                        }
                    }
                    val stringBuilder = StringBuilder()
                    for (adInfo in adList) {
                        // Entries are non-null here, so the fallbacks only replace null fields
                        // with an empty string.
                        val adId = adInfo?.id ?: ""
                        stringBuilder
                            .append(adId)
                            .append(FIELD_SEPARATOR)
                            .append(adInfo?.ecpm ?: "")
                            .append(FIELD_SEPARATOR)
                            .append(adInfo?.obtainType ?: "")
                            .append(FIELD_SEPARATOR)
                            .append(adInfo?.filter ?: "")
                            .append(FIELD_SEPARATOR)
                            .append(adInfo?.isVideo ?: "")
                            .append(FIELD_SEPARATOR)
                            .append(adInfo?.offlineShow ?: "")
                            .append(FIELD_SEPARATOR)
                            .append(adInfo?.admSource ?: "")
                            .append(FIELD_SEPARATOR)
                            .append(adInfo?.posStyle ?: "")
                            .append(FIELD_SEPARATOR)
                            .append(adInfo?.matSpec ?: "")
                            .append(AD_SEPARATOR)

                    }
                    // Strips the trailing bar: for ads a and b the builder holds "a:…|b:…|" and
                    // the result is "a:…|b:…". With no ads the string is empty, the pattern finds
                    // nothing and the result stays empty.
                    stringBuilder.toString().replaceFirst(".$".toRegex(), "")
                }
                is IAdData -> {
                    val stringBuilder = StringBuilder()
                    // A single ad gets no trailing bar, so nothing is stripped.
                    stringBuilder
                        .append(innerAd.id)
                        .append(FIELD_SEPARATOR)
                        .append(innerAd.ecpm)
                        .append(FIELD_SEPARATOR)
                        .append(innerAd.obtainType)
                        .append(FIELD_SEPARATOR)
                        .append(innerAd.filter)
                        .append(FIELD_SEPARATOR)
                        .append(innerAd.isVideo)
                        .append(FIELD_SEPARATOR)
                        .append(innerAd.offlineShow)
                        .append(FIELD_SEPARATOR)
                        .append(innerAd.admSource)
                        .append(FIELD_SEPARATOR)
                        .append(innerAd.posStyle)
                        .append(FIELD_SEPARATOR)
                        .append(innerAd.matSpec)
                    stringBuilder.toString()
                }
                else -> {
                    val stringBuilder = StringBuilder()
                    // Without raw ad data, only wrapper fields are available. Filter is written as
                    // 0, and offlineShow, admSource and matSpec are left empty so the nine-field
                    // layout holds, for example "id:ecpm:type:0:isVideo:::posStyle:".
                    stringBuilder
                        .append(multipleAd.adId)
                        .append(FIELD_SEPARATOR)
                        .append(multipleAd.ecpm)
                        .append(FIELD_SEPARATOR)
                        .append(multipleAd.obtainType)
                        .append(FIELD_SEPARATOR)
                        .append(0)
                        .append(FIELD_SEPARATOR)
                        .append(multipleAd.isVideo)
                        .append(FIELD_SEPARATOR)
                        .append(FIELD_SEPARATOR)
                        .append(FIELD_SEPARATOR)
                        .append(multipleAd.posStyle)
                        .append(FIELD_SEPARATOR)
                    stringBuilder.toString()
                }
            }
        } catch (e: Exception) {
            // An exception while reading fields discards any partial text and returns an empty
            // string.
            AdLogUtils.e(TAG,"", e)
            ""
        }
    }

    override fun getAdInfo(adDataList: List<IAdData?>?): String {
        // A null or empty list returns at once. A list holding only nulls also ends up empty after
        // the strip below.
        if (adDataList.isNullOrEmpty()) return ""
        return try {
            val stringBuilder = StringBuilder()
            for (adInfo in adDataList) {
                if (adInfo == null) {
                    // A null entry is skipped and leaves no empty slot between bars.
                    continue
                }
                stringBuilder
                    .append(adInfo.id)
                    .append(FIELD_SEPARATOR)
                    .append(adInfo.ecpm)
                    .append(FIELD_SEPARATOR)
                    .append(adInfo.obtainType)
                    .append(FIELD_SEPARATOR)
                    .append(adInfo.filter)
                    .append(FIELD_SEPARATOR)
                    .append(adInfo.isVideo)
                    .append(FIELD_SEPARATOR)
                    .append(adInfo.offlineShow)
                    .append(FIELD_SEPARATOR)
                    .append(adInfo.admSource)
                    .append(FIELD_SEPARATOR)
                    .append(adInfo.posStyle)
                    .append(FIELD_SEPARATOR)
                    .append(adInfo.matSpec)
                    .append(AD_SEPARATOR)

            }
            // Removes the final bar appended after the last non-null ad, as in the mixed-data
            // branch above.
            stringBuilder.toString().replaceFirst(".$".toRegex(), "")
        } catch (e: java.lang.Exception) {
            AdLogUtils.e(TAG,"", e)
            ""
        }
    }
}
