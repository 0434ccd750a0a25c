/*
 * Both getters in each pair return the same field. `getAdvertiserInfo` equals `getAdvertiserName`,
 * `getPayerInfo` equals `getPayerName`, and `getLogoInfo` equals `getLogoText`.
 */
package com.ixtavio.overseas.ad.strategy.api.response

/** An ad's compliance information (advertiser, payer, logo), as the ad server sends it. */
class AdStrategyResponse(
    private val advertiserName: String? = null,
    private val payerName: String? = null,
    private val logoText: String? = null
) {
    fun getAdvertiserName(): String? = advertiserName
    fun getPayerName(): String? = payerName
    fun getAdvertiserInfo(): String? = advertiserName
    fun getPayerInfo(): String? = payerName
    fun getLogoText(): String? = logoText
    fun getLogoInfo(): String? = logoText
}
