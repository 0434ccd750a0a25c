/*
 * Interceptors with the same name replace each other in the registry.
 */
package com.ixtavio.overseas.ad.cmn.base.thread.interceptor

/** A set of texts (messages, exception or class names) that mark a crash as the SDK's. */
interface ExceptionInterceptor {
    fun getExceptionList(): ArrayList<String>
    fun getInterceptorName(): String
}
