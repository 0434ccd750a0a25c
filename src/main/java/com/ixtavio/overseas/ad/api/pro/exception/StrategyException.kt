/*
 * Strategy exception whose constructors all reach the primary one, where rawCode and rawMsg
 * override BaseException's as vars. Reassigning them later does not change the Exception message,
 * which is fixed at construction.
 */
package com.ixtavio.overseas.ad.api.pro.exception

import com.ixtavio.overseas.ad.api.pro.response.ResponseErr

class StrategyException constructor(
    val err: ResponseErr.BaseErr,
    override var rawCode: Int,
    override var rawMsg: String
): BaseException(err, rawCode, rawMsg) {
        constructor(
            err: ResponseErr.BaseErr,
            rawErr: ResponseErr.BaseErr? = null
        ): this(err, rawErr?.value ?: 0, rawErr?.name ?: "")

        constructor(
            err: ResponseErr.BaseErr,
            msg: String,
        ): this(ResponseErr.genErr(err, msg), null)

        /**
         * Because rawMsg defaults to empty, a caller can pass just a numeric raw code, and the
         * message is still merged by genErr.
         */
        constructor(
            err: ResponseErr.BaseErr,
            msg: String,
            rawCode: Int,
            rawMsg: String = ""
        ): this(ResponseErr.genErr(err, msg), rawCode, rawMsg)
}
