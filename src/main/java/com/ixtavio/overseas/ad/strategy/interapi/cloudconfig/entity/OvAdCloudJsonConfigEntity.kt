/*
 * Holds one cloud-config key/value pair, with FieldIndex ordering the key first and the value
 * second.
 */
package com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.entity

import com.heytap.nearx.cloudconfig.anotation.FieldIndex

data class OvAdCloudJsonConfigEntity constructor(
    @field:FieldIndex(index = 1)
    var configKey: String? = null,

    @field:FieldIndex(index = 2)
    var configValue: String? = null
)
