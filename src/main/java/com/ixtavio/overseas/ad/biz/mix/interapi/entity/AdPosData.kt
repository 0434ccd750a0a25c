/*
 * One placement's ads, with the template id, placement type and style the server gave it.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.entity

/** The ads the ad server sent for one placement. */
class AdPosData {
    var ads: MutableList<AdData> = mutableListOf()
    var templateId: String = ""
    var posType: Int = 0
    var posStyle: Int = 0
    var rankDataList: List<String> = emptyList()
}
