/*
 * With no delegate plugged in, both answers are false, so no channel may start and GDPR is treated
 * as not applying. @Volatile makes a late-set delegate visible across threads.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.content.Context
import com.ixtavio.overseas.ad.api.delegate.ISdkInitConfigDelegate

/** Whether a channel may start in a region, through the delegate the SDK's init plugs in. */
object InitDelegate {
    @Volatile
    var delegate: ISdkInitConfigDelegate? = null

    @JvmStatic
    fun canInit(context: Context?, channel: Int?, region: String?): Boolean = delegate?.canInit(context, channel, region) ?: false

    @JvmStatic
    fun isGDPR(): Boolean = delegate?.isGDPR() ?: false
}
