/*
 * Callbacks for a shown ad's clicks, exposure and closing, and for errors, which carry a numeric
 * code and a message.
 */
package com.ixtavio.overseas.ad.api

/** The events of a shown ad. */
interface IAdListener {
    fun onAdClick()
    fun onAdClose()
    fun onAdDismissed()
    fun onAdError(code: Int, msg: String)
    fun onAdExpose()
}
