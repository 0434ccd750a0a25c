/*
 * Two overloads turn either one ad or a list of raw ad data into a string for event reports.
 */
package com.ixtavio.overseas.ad.api.delegate

import com.ixtavio.overseas.ad.api.IAdData
import com.ixtavio.overseas.ad.api.IMultipleAd

/** Describes ads for the events. */
interface IReportInfoDelegate {
    fun getAdInfo(multipleAd: IMultipleAd?): String
    fun getAdInfo(adDataList: List<IAdData?>?): String
}
