/*
 * A process-wide singleton that sends a monitor URL through MonitorReportUtils as a one-element
 * list. replaceMacroUrl hands the URL back unchanged, so running it before reportUrl leaves the
 * text as it was.
 */
package com.ixtavio.cmn.biz.monitor

import android.content.Context
import com.ixtavio.acs.base.ad.api.utils.MonitorReportUtils

/** Pings third-party monitor URLs: the device macros are filled when the URL is sent. */
class MonitorManager private constructor() {
    /** The URL with the event's macros filled; a [MonitorEvent] holds none. */
    fun replaceMacroUrl(context: Context?, url: String?, event: MonitorEvent?): String? = url

    fun reportUrl(context: Context?, url: String?, event: MonitorEvent?) {
        // A null URL sends nothing, and the event is not read here.
        if (url != null) MonitorReportUtils.reportMonitor(context, listOf(url))
    }

    companion object {
        /**
         * Created eagerly when the companion is first touched, so getInstance always returns the
         * same object.
         */
        private val instance = MonitorManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
