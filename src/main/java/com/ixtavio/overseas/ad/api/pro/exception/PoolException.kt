/*
 * Exception built from an error and a message that defaults to empty, with an optional
 * adCacheInfos string.
 */
package com.ixtavio.overseas.ad.api.pro.exception

import com.ixtavio.overseas.ad.api.pro.response.ResponseErr

class PoolException(
    val err: ResponseErr.BaseErr,
    override val msg: String = "",
    val adCacheInfos: String? = ""
) : BaseException(err, msg)
