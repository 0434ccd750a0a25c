/*
 * Wraps android.os.Trace so that sections are recorded only while AppManager.instance.enableTrace
 * is true.
 */
package com.ixtavio.overseas.ad.api

import android.os.Trace
import com.ixtavio.overseas.ad.cmn.base.AppManager

/**
 * 接入系统的Trace工具类, 仅在开启trace时生效. 详见[Trace.beginSection]
 */
object TraceUtil {

    @JvmStatic
    fun beginSection(sectionName: String) {
        if (!enableTrace()) return
        Trace.beginSection(sectionName)
    }

    @JvmStatic
    fun endSection() {
        if (!enableTrace()) return
        Trace.endSection()
    }

    /**
     * Async sections pair by name and cookie, so a section can end on a different thread from the
     * one that began it.
     */
    @JvmStatic
    fun beginAsyncSection(sectionName: String, cookie: Int) {
        if (!enableTrace()) return
        Trace.beginAsyncSection(sectionName, cookie)
    }

    @JvmStatic
    fun endAsyncSection(sectionName: String, cookie: Int) {
        if (!enableTrace()) return
        Trace.endAsyncSection(sectionName, cookie)
    }

    /**
     * The flag is read on every call, so it must hold the same value at a section's begin and end,
     * or the begin and end calls no longer match.
     */
    @JvmStatic
    private fun enableTrace() =
        AppManager.instance.enableTrace
}
