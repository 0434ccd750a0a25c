/*
 * canInit takes a nullable context, channel and region, so implementations must handle any of them
 * being absent.
 */
package com.ixtavio.overseas.ad.api.delegate

import android.content.Context

/** Whether a channel may start in a region, and whether the user is under the GDPR. */
interface ISdkInitConfigDelegate {
    fun canInit(context: Context?, channel: Int?, region: String?): Boolean
    fun isGDPR(): Boolean
}
