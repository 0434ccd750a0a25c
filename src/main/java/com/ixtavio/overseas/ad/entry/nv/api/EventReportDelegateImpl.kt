/*
 * Adapts EventReportDelegate to the STManager singleton: the constructor initializes it with the
 * application context, brand and region, and each later call forwards to it. Every call catches
 * any Throwable, errors included, logs it at info level and swallows it, so a reporting failure
 * never reaches the caller.
 */
package com.ixtavio.overseas.ad.entry.nv.api

import android.content.Context
import com.ixtavio.acs.st.STManager
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import report.EventReportDelegate

class EventReportDelegateImpl(applicationContext: Context, brand: String, region: String) : EventReportDelegate {
    init {
        // A failed init is only logged; later calls still go to STManager.getInstance().
        try {
            STManager.getInstance().init(applicationContext, brand, region)
        } catch (e: Throwable) {
            AdLogUtils.i("EventReportDelegateImpl  init:", e.toString())
        }
    }
    override fun enableDebugLog() {
        try {
            STManager.getInstance().enableDebugLog()
        } catch (e: Throwable) {
            AdLogUtils.i("EventReportDelegateImpl  enableDebugLog:", e.toString())
        }
    }

    override fun onEvent(context: Context?, map: Map<String, String>?) {
        try {
            STManager.getInstance().onEvent(context,map)
        } catch (e: Throwable) {
            AdLogUtils.i("EventReportDelegateImpl  onEvent 1 :", e.toString())
        }
    }

    /**
     * eventId and duration are passed on unchecked, nulls included.
     */
    override fun onEvent(context: Context?, map: Map<String, String>?, eventId: String?, duration: String?) {
        try {
            STManager.getInstance().onEvent(context, map, eventId, duration)
        } catch (e: Throwable) {
            AdLogUtils.i("EventReportDelegateImpl  onEvent 2 :", e.toString())
        }
    }
}
