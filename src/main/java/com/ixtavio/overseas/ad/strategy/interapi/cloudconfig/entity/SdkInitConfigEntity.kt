/*
 * A cloud-config entity holding a channel code and a forbidden-region value as strings; its
 * toString also shows the Channel that the code maps to.
 */
package com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.entity

import com.heytap.nearx.cloudconfig.anotation.FieldIndex
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel

data class SdkInitConfigEntity constructor(
    @field:FieldIndex(index = 1)
    var CHANNEL: String? = null,

    @field:FieldIndex(index = 2)
    var FORBID_REGION: String? = null,
) {
    override fun toString(): String {
        // A null or non-numeric CHANNEL is looked up as 0.
        val value = Channel.fromValue(CHANNEL?.toIntOrNull() ?: 0)
        return "SdkInitConfigEntity(CHANNEL=$CHANNEL $value, FORBID_REGION=$FORBID_REGION)"
    }
}
