/*
 * Sends ad statistics through kx6. logEvent passes an event with its attributes. logClick and
 * logAdStatus report against an ad's parameters, and a click is the event "ad_click" with an empty
 * status.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The ad managers' stats: an ad event, a click, and the status a request reached. */
object AdReporter {
    @JvmStatic
    fun logEvent(context: Context?, event: String, tag: String, attributes: Map<String, String>) =
        kx6.X(context, event, tag, attributes)

    @JvmStatic
    fun logClick(context: Context?, params: AdvertParams?) = kx6.N(context, params, "ad_click", "")

    @JvmStatic
    fun logAdStatus(context: Context?, params: AdvertParams?, event: String, status: String) =
        kx6.N(context, params, event, status)
}
