package com.ixtavio.overseas.ad.strategy.api.response

/** The strategy of one ad position, as the strategy server sends it. */
class PosIdInfoData {
    var posId: String = ""
    var stgId: String? = null
    var reqId: String? = null
    var stType: Int = 0
    var expIds: String? = null
    var stgTimeout: Int = 0
    /** The load timeout in ms. */
    var timeout: Int = 3000
    var requestConfig: Boolean = false
    var rankRule: RankRuleResponse? = null
    var rankByClient: Boolean = false
    var preloadWhenLoad: Boolean = false
    var needPreload: Boolean = false
    /** At most this many impressions in each [frequencyType] period (0: no cap). */
    var frequencyCount: Int = 0
    /** 1 hour, 2 day, 3 month. */
    var frequencyType: Int = 0
    var channelPosInfoDataList: List<ChannelInfo> = emptyList()

    val adPosId: String get() = posId
    val sttype: Int get() = stType
    val channelInfos: List<ChannelInfo> get() = channelPosInfoDataList
    val channelList: List<ChannelInfo> get() = channelPosInfoDataList
    val channelInfoList: List<ChannelInfo> get() = channelPosInfoDataList

    override fun toString() = "PosIdInfoData(posId=$posId, stgId=$stgId, timeout=$timeout, channels=$channelPosInfoDataList)"
}
