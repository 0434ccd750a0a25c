/*
 * Returns the empty string when no delegate is set or the delegate gives null. @Volatile makes a
 * delegate set on one thread visible to readers on others.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.delegate.IReportInfoDelegate

/** An ad's description in the events, through the delegate the SDK's init plugs in. */
object AdInfoProvider {
    @Volatile
    var delegate: IReportInfoDelegate? = null

    @JvmStatic
    fun getAdInfo(ad: IMultipleAd?): String = delegate?.getAdInfo(ad) ?: ""
}
