/*
 * Routes SDK-initialisation log messages to AdLogUtils at debug, info, warn and error levels. Each
 * caller tag gets a shared prefix so init logs can be filtered together, and every method passes
 * straight through with @JvmStatic for Java callers.
 */
package com.ixtavio.overseas.ad.api.utils

/**
 *@title: OvAdInitLogger
 *@description: 初始化日志打印类
 */
object OvAdInitLogger {

    /**
     * For example, tag "Config" becomes "OVERSEAS_AD:SDK_INIT:Config".
     */
    private fun getTag(tag: String): String {
        return "OVERSEAS_AD:SDK_INIT:$tag"
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        AdLogUtils.d(getTag(tag), msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        AdLogUtils.e(getTag(tag), msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        AdLogUtils.i(getTag(tag), msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String?, e: Throwable?) {
        AdLogUtils.w(getTag(tag), msg, e)
    }

    @JvmStatic
    fun e(tag: String, msg: String?, e: Throwable?) {
        AdLogUtils.e(getTag(tag), msg, e)
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        AdLogUtils.w(getTag(tag), msg)
    }

    @JvmStatic
    fun e(tag: String, e: Throwable?) {
        AdLogUtils.e(getTag(tag), e)
    }
}
