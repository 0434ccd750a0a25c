/*
 * Sends one user-action event through ReportDelegate. The builder only collects the action's type
 * and result, and its report() creates a reporter and sends at once, so nothing is kept between
 * reports. A field the builder never set goes into the event map as a null value.
 */
package com.ixtavio.ad.overseas.base.utils

import com.ixtavio.ad.overseas.base.delegate.ReportDelegate

/** A user action on an ad screen (its type and result), reported as an event. */
class StatEventReporter private constructor(private val actionType: String?, private val actionResult: String?) {
    fun report() {
        // When reporting is off, the event is dropped, not queued for later.
        if (!ReportDelegate.isEnabled()) return
        ReportDelegate.onEvent(
            AppContextProvider.getContext(),
            mapOf("dataType" to "mix_fr_action", "actionType" to actionType, "actionResult" to actionResult)
        )
    }

    class Builder {
        private var actionType: String? = null
        private var actionResult: String? = null

        fun setActionType(type: String) = apply { actionType = type }
        fun setActionResult(result: String) = apply { actionResult = result }
        fun report() = StatEventReporter(actionType, actionResult).report()
    }
}
