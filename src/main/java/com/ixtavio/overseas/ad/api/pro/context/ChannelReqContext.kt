/*
 * Holds the per-channel state of one native ad request: its tag, channel, params and position
 * data, plus mutable loader records and an untyped extension map read back through a type-checked
 * getter. copyWith gives a sibling context with its own maps.
 */
package com.ixtavio.overseas.ad.api.pro.context

import com.ixtavio.overseas.ad.api.pro.BaseChannelLoaderPro
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.response.ChannelInfo
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

data class ChannelReqContext(
    val reqTag: String,
    val channelInfo: ChannelInfo,
    val requestAdParams: ReqNativeAdParams,
    val posIdInfoData: PosIdInfoData,
    val record: MutableMap<String, MutableList<BaseChannelLoaderPro.LoaderRecord>> = mutableMapOf(),
    //开始请求时间的时间戳
    val startTime: Long = System.currentTimeMillis(),
    val ext: MutableMap<String, Any> = mutableMapOf(),
    var mediationAdapterRecord: String? = ""
) {

    fun putExt(key: String, value: Any) {
        ext.put(key, value)
    }

    /**
     * Returns the stored value only if it is a T at runtime, else the default; for example, a
     * stored Int 5 read with a default of 0L yields 0L.
     */
    inline fun <reified T> getValue(key: String, defaultV: T): T {
        val value = ext[key]
        return if (value is T) value else defaultV
    }

    /**
     * copy方法, record与ext默认复制为新的Map, mediationAdapterRecord重置为默认值
     */
    fun copyWith(
        reqTag: String = this.reqTag,
        channelInfo: ChannelInfo = this.channelInfo,
        requestAdParams: ReqNativeAdParams = this.requestAdParams,
        posIdInfoData: PosIdInfoData = this.posIdInfoData,
        record: MutableMap<String, MutableList<BaseChannelLoaderPro.LoaderRecord>> = this.record.toMutableMap(),
        startTime: Long = this.startTime,
        ext: MutableMap<String, Any> = this.ext.toMutableMap()
    ): ChannelReqContext {
        // mediationAdapterRecord is not passed, so the copy falls back to "". The copied record
        // map still shares its inner lists with this instance.
        return ChannelReqContext(
            reqTag, channelInfo,
            requestAdParams, posIdInfoData,
            record, startTime, ext
        )
    }
}
