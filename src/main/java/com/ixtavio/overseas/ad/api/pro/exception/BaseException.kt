/*
 * Exception holding a code and message from a ResponseErr.BaseErr plus a raw code and raw message.
 * Every public constructor delegates down to the private one, and the Exception message is fixed
 * there as "code:..,msg:..,rawCode:..,rawMsg:..".
 */
package com.ixtavio.overseas.ad.api.pro.exception

import com.ixtavio.overseas.ad.api.pro.response.ResponseErr

open class BaseException private constructor(
    val code: Int,
    open val msg: String,
    open val rawCode: Int,
    open val rawMsg: String
): Exception(
    "code:${code},msg:${msg},rawCode:${rawCode},rawMsg:${rawMsg}")
{

    constructor(err: ResponseErr.BaseErr, msg: String): this(
        ResponseErr.genErr(err, msg)
    )

    constructor(
        err: ResponseErr.BaseErr,
        rawCode: Int,
        rawMsg: String
    ): this(err.value, err.name, rawCode, rawMsg)


    constructor(
        err: ResponseErr.BaseErr,
        msg: String,
        rawErr: ResponseErr.BaseErr,
        rawMsg: String
    ): this(ResponseErr.genErr(err, msg), ResponseErr.genErr(rawErr, rawMsg))

    /**
     * With no raw error, rawCode becomes 0 and rawMsg is empty. The message-taking constructors
     * arrive here through genErr's result.
     */
    constructor(
        err: ResponseErr.BaseErr,
        rawCode: ResponseErr.BaseErr? = null
    ): this(err, rawCode?.value ?: 0, rawCode?.name ?: "")
}
