/*
 * Forwards ad-loader log calls to AdLogUtils at debug, info, warn and error levels. Each caller
 * tag is prefixed with a fixed ad-loader marker so these entries can be filtered together.
 */
package com.ixtavio.overseas.ad.api.utils

/**
 * 广告加载类的日志输出
 */
object OverseasAdLoaderLogger {

    /**
     * For example, tag "Loader" becomes "OVERSEAS_AD:AD_LOADER:Loader".
     */
    private fun getTag(tag: String): String {
        return "OVERSEAS_AD:AD_LOADER:$tag"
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
