/*
 * Pairs start and end by name: the name's hash code is the async cookie, so traceEnd closes the
 * section that the traceStart with the same name opened.
 */
package com.ixtavio.overseas.ad.api.pro

/** The pipeline's trace sections, over the system trace while tracing is on. */
object TraceUtil {
    @JvmStatic
    fun traceStart(name: String) = com.ixtavio.overseas.ad.api.TraceUtil.beginAsyncSection(name, name.hashCode())

    @JvmStatic
    fun traceEnd(name: String) = com.ixtavio.overseas.ad.api.TraceUtil.endAsyncSection(name, name.hashCode())
}
