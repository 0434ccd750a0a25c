/*
 * Maps nullable codes to Channel or Creative enum names; null becomes code 0, and a null lookup
 * yields "NULL".
 */
package com.ixtavio.overseas.ad.api.utils

import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement

object AdDataUtil {
    /**
     * 安全地获取渠道名称
     */
    @JvmStatic
    fun getChannelName(integer: Int?): String = Channel.fromValue(
        integer ?: 0
    )?.name ?: "NULL"

    /**
     * 安全地获取创意子类型名称
     */
    @JvmStatic
    fun getCreativeName(integer: Int?): String = ChannelPlacement.Creative.fromValue(
        integer ?: 0
    )?.name ?: "NULL"
}
