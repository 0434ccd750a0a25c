/*
 * Formats throwables for logs: either the full stack trace, or a one-line class-and-message form
 * that is empty for null.
 */
package com.ixtavio.ad.overseas.base.utils

import android.util.Log

object ThrowableUtils {
    @JvmStatic
    fun toLogString(throwable: Throwable?): String = Log.getStackTraceString(throwable)

    @JvmStatic
    fun describe(throwable: Throwable?): String = throwable?.let { "${it.javaClass.name}: ${it.message}" } ?: ""
}
