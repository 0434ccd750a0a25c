/*
 * Exception that passes an error and message straight to BaseException's error-and-message
 * constructor.
 */
package com.ixtavio.overseas.ad.api.pro.exception

import com.ixtavio.overseas.ad.api.pro.response.ResponseErr

class InnerException(
    val err: ResponseErr.BaseErr,
    msg: String,
) : BaseException(err, msg)
