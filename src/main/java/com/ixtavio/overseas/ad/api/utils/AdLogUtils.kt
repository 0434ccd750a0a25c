/*
 * Routes SDK logging to LogTool, swapping null tags and messages for empty strings. It also runs
 * optional log-building work off the caller's thread, but only while logging is open.
 */
package com.ixtavio.overseas.ad.api.utils

import com.avast.android.sdk.antivirus.partner.obfuscated.CoroutineDispatchers
import com.ixtavio.ad.overseas.base.utils.LogTool

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object AdLogUtils {

    private val tag = "AdLogUtils"
    /**
     * 开启sdk日志
     */
    @JvmStatic
    fun enableDebug() {
        LogTool.enableDebug()
    }

    @JvmStatic
    fun e(tag: String?, throwable: Throwable?) {
        // Logs with an empty message, so only the throwable carries the details.
        LogTool.errorWithThrowable(tag ?: "", "", throwable)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        LogTool.error(tag ?: "", msg ?: "")
    }

    @JvmStatic
    fun w(tag: String?, throwable: Throwable?) {
        LogTool.warnWithThrowable(tag ?: "", "", throwable)
    }

    @JvmStatic
    fun w(tag: String?, msg: String?, throwable: Throwable?) {
        LogTool.warnWithThrowable(tag ?: "", msg ?: "", throwable)
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        LogTool.debug(tag ?: "", msg ?: "")
    }

    @JvmStatic
    fun d(tag: String?, msg: String?, throwable: Throwable?) {
        LogTool.debugWithThrowable(tag ?: "", msg ?: "", throwable)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, throwable: Throwable?) {
        LogTool.errorWithThrowable(tag ?: "", msg ?: "", throwable)
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        LogTool.info(tag ?: "", msg ?: "")
    }

    fun i(tag: String?, msg: String?, throwable: Throwable?) {
        LogTool.infoWithThrowable(tag ?: "", msg ?: "", throwable)
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        LogTool.warn(tag ?: "", msg ?: "")
    }

    @JvmStatic
    fun delayAsyncLog(function: (() -> Unit)?) {
        if (isAdLogOpen()) {
            try {
                CoroutineScope(CoroutineDispatchers.asyncDispatcher()).launch {
                    try {
                        function?.invoke()
                    }catch (e:Exception){
                        AdLogUtils.e("delayAsyncLog", e)
                    }
                }
            } catch (e: Exception) {
                AdLogUtils.e(tag, e)
            }
        }
    }

    @JvmStatic
    fun delayAsyncLog(runnable: Runnable?) {
        // Works like the function form, but a null runnable is skipped before any coroutine is
        // launched.
        if (isAdLogOpen() && runnable != null) {
            try {
                CoroutineScope(CoroutineDispatchers.asyncDispatcher()).launch {
                    try {
                        runnable.run()
                    }catch (e:Exception){
                        AdLogUtils.e("delayAsyncLog", e)
                    }
                }
            } catch (e: Exception) {
                AdLogUtils.e(tag, e)
            }
        }
    }

    @JvmStatic
    fun isAdLogOpen(): Boolean {
        return LogTool.isLogOpen()
    }

}
