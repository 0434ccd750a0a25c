/*
 * Each call checks the params anew, so the log target switches as soon as init sets a delegate.
 */
package com.ixtavio.ad.net.impl.util

import android.util.Log
import com.ixtavio.ad.net.impl.NetParamHolder

/** The network module's log: through the host's log delegate once it is set, else Android's log. */
object LogUtil {
    @JvmStatic
    fun d(tag: String, msg: String?) {
        NetParamHolder.getInitParamOrNull()?.logDelegate?.d(tag, msg) ?: Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun e(tag: String, msg: String?, throwable: Throwable? = null) {
        // The delegate gets the stack trace appended to the message; without a throwable that part
        // is empty.
        NetParamHolder.getInitParamOrNull()?.logDelegate?.e(tag, "$msg ${Log.getStackTraceString(throwable)}")
            ?: Log.e(tag, msg ?: "", throwable)
    }
}
