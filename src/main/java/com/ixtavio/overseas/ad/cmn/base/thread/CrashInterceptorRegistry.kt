/*
 * A copy-on-write list lets the crash guard read interceptors without locking while others
 * register.
 */
package com.ixtavio.overseas.ad.cmn.base.thread

import com.ixtavio.overseas.ad.cmn.base.thread.interceptor.ExceptionInterceptor
import java.util.concurrent.CopyOnWriteArrayList

/** The interceptors that tell the crash guard which crashes are the SDK's. */
object CrashInterceptorRegistry {
    private val interceptors = CopyOnWriteArrayList<ExceptionInterceptor>()

    @JvmStatic
    fun register(interceptor: ExceptionInterceptor) {
        // Registering under an existing name replaces that interceptor instead of adding a second
        // one.
        interceptors.removeAll { it.getInterceptorName() == interceptor.getInterceptorName() }
        interceptors.add(interceptor)
    }

    /** True when one of the crash's texts contains a text an interceptor names. */
    @JvmStatic
    fun match(checkList: List<String>): Boolean = interceptors.any { interceptor ->
        interceptor.getExceptionList().any { pattern -> pattern.isNotEmpty() && checkList.any { it.contains(pattern) } }
    }
}
