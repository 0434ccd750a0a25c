/*
 * Short names over LogTool: d logs only while logging is open, and e always logs, with an optional
 * throwable.
 */
package com.ixtavio.ad.overseas.base.utils

/** The base module's short log calls, over [LogTool]. */
object SdkLog {
    @JvmStatic
    fun d(tag: String, msg: String?) = LogTool.debug(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String?, throwable: Throwable? = null) = LogTool.errorWithThrowable(tag, msg, throwable)
}
