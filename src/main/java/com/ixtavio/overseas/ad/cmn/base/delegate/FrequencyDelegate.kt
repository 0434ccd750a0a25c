/*
 * A request is refused only when a delegate exists and answers false. A null context or a missing
 * delegate lets it through, since null != false holds. Recording an exposure is skipped on a null
 * context or with no delegate.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.content.Context
import com.ixtavio.overseas.ad.api.delegate.IAdFrequencyDelegate
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/** The frequency cap the SDK's init plugs in; with none, every request may go. */
object FrequencyDelegate {
    @Volatile
    var delegate: IAdFrequencyDelegate? = null

    @JvmStatic
    fun canRequestAd(context: Context?, posIdInfoData: PosIdInfoData): Boolean =
        context == null || delegate?.canRequestAd(context, posIdInfoData) != false

    @JvmStatic
    fun recordAdExpTime(context: Context?, posId: String?) {
        if (context != null) delegate?.recordAdExpTime(context, posId)
    }
}
