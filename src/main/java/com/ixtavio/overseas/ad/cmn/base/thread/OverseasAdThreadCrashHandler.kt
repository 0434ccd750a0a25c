/*
 * Takes over the process-wide uncaught exception handler and decides, for each crash, whether it
 * counts as an ad exception. install must run first: it saves the handler that was the default
 * before, and handleException later forwards crashes to that saved handler. Strings that arrive
 * through setCloudExceptionInfo are registered as interceptors in CrashInterceptorRegistry.
 * isAdException then matches the throwable's message, type name and stack class names against
 * those interceptors. A matched crash is reported to the server and is only passed on when the
 * debug flag is set; an unmatched crash goes straight to the saved handler.
 */
package com.ixtavio.overseas.ad.cmn.base.thread

import android.os.Looper
import android.widget.Toast
import com.avast.android.sdk.antivirus.partner.obfuscated.CoroutineDispatchers
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.ad.overseas.base.utils.ThrowableUtils
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.thread.interceptor.ExceptionInterceptor
import com.ixtavio.overseas.ad.cmn.base.utils.ProcessUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object OverseasAdThreadCrashHandler : Thread.UncaughtExceptionHandler {

    private const val TAG = "OVERSEAS_AD:EXCEPTION:OverseasAdThreadCrashHandler"

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * costTime is the number of milliseconds handleException spent classifying the crash, not
     * anything measured at the moment of the crash.
     */
    private fun reportToServer(thread: Thread, throwable: Throwable, costTime: Long) {
        val err = throwable.message
        AdLogUtils.d(TAG, "reportToServer ===> \nthread:$thread \nerr:$err")
        EventReportUtils.reportException(
            null,
            "",
            ResponseErr.ExpFrom.EXCEPTION_FROM_GLOBAL_THREAD_HANDLER,
            throwable,
            costTime
        )
    }

    private fun isAdException(thread: Thread, throwable: Throwable): Boolean {
        // message, exception type and stack class names are matched against the registered interceptors
        val checkList = ArrayList<String>()

        // A null message becomes the text "null" here, so it is still added to the list and
        // matched as that string.
        val message = throwable.message.toString()
        val simpleName = throwable.javaClass.simpleName
        val stackTrace = throwable.stackTrace

        checkList.add(message)
        checkList.add(simpleName)

        // Frames are walked from the top of the stack down, and blank class names are skipped so
        // that no empty string reaches the matcher.
        for (value in stackTrace) {
            val element = value.className ?: ""
            if (element.isNotEmpty()) {
                checkList.add(element)
            }
        }
        return CrashInterceptorRegistry.match(checkList)
    }

    private fun handleException(
        thread: Thread,
        throwable: Throwable,
    ) {
        // The timing covers only the debug-flag read and isAdException. For example, a start of
        // 1000 and an end of 1003 give a checkCost of 3, which is then passed to the report.
        val checkStartTime = System.currentTimeMillis()
        val isDevSdk = AppManager.getInstance().isDebugEnabled
        val checkIsAdException = isAdException(thread, throwable)
        val checkEndTime = System.currentTimeMillis()
        val checkCost = checkEndTime - checkStartTime

        if (AdLogUtils.isAdLogOpen()) {
            AdLogUtils.e(
                TAG,
                "Uncaught exception in thread  \nprocessName:${ProcessUtils.getProcessName(AppContextProvider.getAppContext())}\nthread:${thread.name} \nisDevSdk:$isDevSdk \ncheckIsAdException:$checkIsAdException ,check cost time:$checkCost\nThrowable: ${throwable.message} ",
                throwable
            )
        }

        if (checkIsAdException) {
            reportToServer(thread, throwable, checkCost)
            // With the debug flag off, a matched crash is reported and nothing more happens, so
            // the saved handler never receives it. With the flag on, a crash on the main looper's
            // thread is forwarded at once, because a coroutine on the main dispatcher would need
            // that same dying thread to run.
            if (isDevSdk) {
                //设置了Dev Sdk,非主线程先提示崩溃,再交给应用处理
                if (thread === Looper.getMainLooper().thread) defaultHandler?.uncaughtException(thread, throwable)
                else CoroutineScope(CoroutineDispatchers.main()).launch {
                    // Other threads get a toast on the main dispatcher first, since a Toast must
                    // be shown from a thread that has a Looper.
                    Toast.makeText(
                        AppContextProvider.getAppContext(),
                        "DEV SDK Crash !! ${ThrowableUtils.describe(throwable)}",
                        Toast.LENGTH_LONG
                    ).show()
                    // The one-second pause gives the toast time to appear before the saved handler
                    // runs.
                    delay(1000)
                    defaultHandler?.uncaughtException(thread, throwable)
                }
            }
        } else {
            // Unmatched crashes always go to the saved handler; if install saved a null handler,
            // the crash is only logged here.
            AdLogUtils.w(
                TAG,
                "defaultHandler handler err====>handler is $defaultHandler ",
                throwable
            )
            //其它应用错误/问题给应用处理
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    /**
     * The handler that is the default at this call is the only one crashes are forwarded to, so a
     * handler set after install replaces this object rather than being chained behind it.
     */
    @JvmStatic
    fun install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        AdLogUtils.d(TAG, " install ===> defaultHandler:$defaultHandler")
    }

    @JvmStatic
    fun setCloudExceptionInfo(info: List<String>?) {
        AdLogUtils.d(TAG, " setCloudExceptionInfo ===> :$info")
        // A null or empty list registers nothing; each non-empty call registers a new interceptor
        // object.
        info?.takeIf { it.isNotEmpty() }?.let {
            CrashInterceptorRegistry.register(object : ExceptionInterceptor {
                private val exceptions: ArrayList<String> = ArrayList<String>()
                private val name: String = "CloudConfigExceptionInterceptor"

                // The strings are copied when the interceptor is built, so later changes to the
                // caller's list do not change what this interceptor matches.
                init {
                    val newMutableListExp = mutableListOf<String>()
                    newMutableListExp.addAll(it)
                    exceptions.addAll(newMutableListExp)
                }

                override fun getExceptionList(): ArrayList<String> {
                    return exceptions
                }

                override fun getInterceptorName(): String {
                    return name
                }
            })
        }
    }

    /**
     * This runs on the crashing thread itself, so the matching, the report and the logging all
     * happen there before any forwarding.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        handleException(thread, throwable)
    }
}
