/*
 * Debug, info and warn calls write only while the open flag is set, but every error form always
 * writes. Both init and enableDebug can only set the flag and nothing here clears it, so once open
 * it stays open.
 */
package com.ixtavio.ad.overseas.base.utils

import android.content.Context
import android.util.Log

/**
 * The ad SDK's log: writes to Android's log while logging is open (debug init or enableDebug).
 */
object LogTool {
    @Volatile
    private var open = false

    @JvmStatic
    fun init(context: Context?, debug: Boolean) {
        // A false debug leaves an earlier opening in place.
        if (debug) open = true
    }

    @JvmStatic
    fun enableDebug() {
        open = true
    }

    /**
     * isLogOpen and isDebug both read the same flag.
     */
    @JvmStatic
    fun isLogOpen(): Boolean = open

    @JvmStatic
    fun isDebug(): Boolean = open

    @JvmStatic
    fun d(tag: String, msg: String?) = debug(tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String?) {
        // A null message is logged as an empty string.
        if (open) Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun info(tag: String, msg: String?) {
        if (open) Log.i(tag, msg ?: "")
    }

    @JvmStatic
    fun warn(tag: String, msg: String?) {
        if (open) Log.w(tag, msg ?: "")
    }

    @JvmStatic
    fun error(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")
    }

    /**
     * Gives the same output as errorWithThrowable, as exception below does.
     */
    @JvmStatic
    fun error(tag: String, msg: String?, throwable: Throwable?) = errorWithThrowable(tag, msg, throwable)

    @JvmStatic
    fun debugWithThrowable(tag: String, msg: String?, throwable: Throwable?) {
        if (open) Log.d(tag, msg ?: "", throwable)
    }

    @JvmStatic
    fun infoWithThrowable(tag: String, msg: String?, throwable: Throwable?) {
        if (open) Log.i(tag, msg ?: "", throwable)
    }

    @JvmStatic
    fun warnWithThrowable(tag: String, msg: String?, throwable: Throwable?) {
        if (open) Log.w(tag, msg ?: "", throwable)
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String?, throwable: Throwable?) {
        Log.e(tag, msg ?: "", throwable)
    }

    @JvmStatic
    fun exception(tag: String, msg: String?, throwable: Throwable?) = errorWithThrowable(tag, msg, throwable)
}
