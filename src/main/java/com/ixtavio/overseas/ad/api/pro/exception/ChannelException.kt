/*
 * Channel-side exception whose constructors all end in the primary one, which passes err, rawCode
 * and rawMsg to BaseException and overrides its raw fields. Text messages are first merged into
 * the error through ResponseErr.genErr.
 */
package com.ixtavio.overseas.ad.api.pro.exception

import com.ixtavio.overseas.ad.api.pro.response.ResponseErr

class ChannelException(
    val err: ResponseErr.BaseErr,
    override val rawCode: Int,
    override val rawMsg: String
) : BaseException(err, rawCode, rawMsg) {

    /**
     * A null raw error maps to rawCode 0 and rawMsg "", the same as in BaseException.
     */
    constructor(code: ResponseErr.BaseErr, rawCode: ResponseErr.BaseErr? = null): this(code, rawCode?.value ?: 0, rawCode?.name ?: "")


    constructor(
        code: ResponseErr.BaseErr,
        msg: String
    ): this(ResponseErr.genErr(code, msg), null)
    /**
     * Delegates with an empty rawMsg, so the genErr merge happens in the four-argument constructor
     * below.
     */
    constructor(
        code: ResponseErr.BaseErr,
        msg: String,
        rawCode: Int
    ): this(code, msg, rawCode, "")

    constructor(
        code: ResponseErr.BaseErr,
        msg: String,
        rawCode: Int,
        rawMsg: String
    ): this(ResponseErr.genErr(code, msg), rawCode, rawMsg)

    constructor(
        code: ResponseErr.BaseErr,
        msg: String,
        rawCode: ResponseErr.BaseErr
    ): this(ResponseErr.genErr(code, msg), rawCode)



}
