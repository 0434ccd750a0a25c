/*
 * Uncaught-exception handler that only logs the thread id and the throwable. Its single instance
 * is created lazily under synchronization.
 */
package com.ixtavio.overseas.ad.cmn.base.thread

import com.ixtavio.overseas.ad.api.utils.AdLogUtils

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    companion object {
        val instance: CrashHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashHandler()
        }
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        AdLogUtils.e("CrashHandler", "thread id=${thread.id}", ex)
    }

}
