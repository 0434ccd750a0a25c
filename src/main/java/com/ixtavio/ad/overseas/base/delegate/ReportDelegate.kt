/*
 * Both forms copy the map before handing it on, so the sink gets a mutable map it can change
 * without touching the caller's.
 */
package com.ixtavio.ad.overseas.base.delegate

import android.content.Context

/** The SDK's event sink: on once the init plugs in an [EventReportDelegate]; a null value is sent empty. */
object ReportDelegate {
    @Volatile
    var delegate: EventReportDelegate? = null

    @JvmStatic
    fun isEnabled(): Boolean = delegate != null

    @JvmStatic
    fun onEvent(context: Context?, dataMap: Map<String, String?>) {
        // Null values become empty strings, e.g. {"id" to null} arrives as {"id" to ""}; with no
        // delegate the event is dropped.
        delegate?.onEvent(context, dataMap.mapValuesTo(mutableMapOf()) { it.value ?: "" })
    }

    @JvmStatic
    fun onEvent(context: Context?, dataMap: Map<String, String?>, biz: String?, bizTrace: String?) {
        delegate?.onEvent(context, dataMap.mapValuesTo(mutableMapOf()) { it.value ?: "" }, biz, bizTrace)
    }
}
