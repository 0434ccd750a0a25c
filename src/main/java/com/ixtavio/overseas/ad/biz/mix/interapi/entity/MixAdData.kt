/*
 * The server's answer: an id, an absolute expiry time, and the ads per placement in insertion
 * order.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.entity

import com.ixtavio.overseas.ad.biz.mix.api.IMixAdData

/** The ad server's answer: its ads per placement id, valid until [expireTimeMillis]. */
class MixAdData : IMixAdData {
    var id: String = ""
    var expireTimeMillis: Long = 0
    override var posMap: MutableMap<String, AdPosData> = linkedMapOf()
}
