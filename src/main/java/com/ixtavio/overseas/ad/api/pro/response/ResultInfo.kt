/*
 * Holds the result of an ad request: the SDK code and message alongside the lower-level code and
 * message, plus an optional cache note, all rendered as one string by toString and getMessage.
 */
package com.ixtavio.overseas.ad.api.pro.response

import android.text.TextUtils

/**
 * 广告请求结果
 */
class ResultInfo(
    /**
     * 返回码或sdk自定义错误码
     */
    val code: Int,

    /**
     * 响应码对应的提示信息
     */
    private val msg: String,

    /**
     * 底层的响应的错误码
     */
    val rawCode: Int,

    /**
     * 底层的错误信息
     */
    private val rawMsg: String
) {

    var adCacheEnableInfo: String? = null

    ///通过error 构造
    constructor(err: ResponseErr.BaseErr) : this(err.value, err.name, 0, "")

    ///
    /// err 错误码  rawCode 底层返回的错误码
    ///
    constructor(err: ResponseErr.BaseErr, msg: String, rawCode: ResponseErr.BaseErr) :
            this(ResponseErr.genErr(err, msg), rawCode)

    /**
     * Takes the code and name from both errors; for example, err value 1 and rawErr value 5 give
     * code 1 and rawCode 5.
     */
    constructor(err: ResponseErr.BaseErr, rawErr: ResponseErr.BaseErr) :
            this(err.value, err.name, rawErr.value, rawErr.name)

    override fun toString(): String {
        return "code:$code" +
                ",msg:$msg" +
                ",rawCode:$rawCode" +
                ",rawMsg:$rawMsg" +
                (if (!TextUtils.isEmpty(adCacheEnableInfo)) ",adCacheEnableInfo:$adCacheEnableInfo" else "")
    }

    fun getMessage(): String {
        return toString()
    }
}
