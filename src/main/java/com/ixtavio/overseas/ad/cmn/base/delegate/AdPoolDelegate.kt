/*
 * Forwards ranking to the plugged-in delegate. While none is set the call does nothing, so the ads
 * are neither ranked nor pooled by this path. @Volatile makes a late-set delegate visible across
 * threads.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.delegate.IRankDelegate
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/** The ad pool, as the channels reach it, through the delegate the SDK's init plugs in. */
object AdPoolDelegate {
    @Volatile
    var delegate: IRankDelegate? = null

    @JvmStatic
    fun rankAndUpdatePool(posIdInfoData: PosIdInfoData, ads: List<IMultipleAd>) {
        delegate?.rankAndUpdatePool(posIdInfoData, ads)
    }
}
