/*
 * Exception from an error and an optional message, both reassignable. The message defaults to
 * empty before reaching BaseException.
 */
package com.ixtavio.overseas.ad.api.pro.exception

import com.ixtavio.overseas.ad.api.pro.response.ResponseErr

class VerifyException(
    var err: ResponseErr.BaseErr,
    override var msg: String = ""
)
    : BaseException(err, msg)
