/*
 * Receives events as mutable string maps, optionally tagged with a business name and trace;
 * ReportDelegate fills in nulls first.
 */
package com.ixtavio.ad.overseas.base.delegate

import android.content.Context

/** Where the SDK's events go: the statistics SDK, once the SDK's init plugs it in. */
interface EventReportDelegate {
    fun onEvent(context: Context?, dataMap: MutableMap<String, String>?)
    fun onEvent(context: Context?, dataMap: MutableMap<String, String>?, biz: String?, bizTrace: String?)
}
