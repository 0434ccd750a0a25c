/*
 * Answers SDK start-up checks: whether init may proceed is decided by CloudConfigManager from the
 * context, channel and region, and GDPR is reported as off.
 */
package com.ixtavio.overseas.ad.entry.api.delegate

import android.content.Context

import com.ixtavio.overseas.ad.api.delegate.ISdkInitConfigDelegate
import com.ixtavio.overseas.ad.strategy.api.cloudconfig.CloudConfigManager

object SdkInitConfigDelegateImpl : ISdkInitConfigDelegate {
    override fun canInit(context: Context?, channel: Int?, region: String?): Boolean {
        return CloudConfigManager.canInit(context, channel, region)
    }

    override fun isGDPR(): Boolean {
        // Always returns false, independent of any configuration or region.
        return false
    }
}
