/*
 * Shows the erid and link text in a dialog pinned beside an anchor view. measureHeight must run
 * before show: until it does, contentHeight is 0, so every anchor counts as having room above, and
 * the dialog is placed at the anchor's top edge.
 */
package com.ixtavio.overseas.ad.api.widget

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixtavio.overseas.ad.api.utils.ComplianceInfoCheckHelper

/**
 * The Russian ad label's dialog: the ad's registration id (erid) and the advertiser's link, shown
 * above or below the label as [locationTag] asks, or where there is room.
 */
class RussiaAdTipDialog(
    private val activity: Activity,
    private val anchorView: View,
    erid: String,
    link: String,
    private val locationTag: Int
) : Dialog(activity) {
    private val content = TextView(activity).apply {
        text = "erid: $erid\n$link"
        setPadding(32, 24, 32, 24)
    }
    private var contentHeight = 0

    init {
        setContentView(content)
        // Touching outside the dialog dismisses it.
        setCanceledOnTouchOutside(true)
    }

    fun measureHeight() {
        // The width may reach the screen width and the height is unconstrained, which gives the
        // wrapped text's natural height.
        content.measure(
            View.MeasureSpec.makeMeasureSpec(activity.resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        contentHeight = content.measuredHeight
    }

    override fun show() {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // The tags force a side. Otherwise the dialog goes above only when the anchor's top is
        // lower than the content is tall. For example, an anchor top of 300 with content 200 gives
        // y = 100, while an anchor top of 150 puts the dialog below, at 150 plus the anchor's
        // height.
        val above = when (locationTag) {
            ComplianceInfoCheckHelper.FIXED_DIALOG_ON_ANCHORVIEW_UP -> true
            ComplianceInfoCheckHelper.FIXED_DIALOG_ON_ANCHORVIEW_DOWN -> false
            else -> location[1] > contentHeight
        }
        window?.let {
            // TOP|START gravity makes x and y offsets from the top-left corner.
            it.setGravity(Gravity.TOP or Gravity.START)
            it.attributes = it.attributes.apply {
                x = location[0]
                y = if (above) location[1] - contentHeight else location[1] + anchorView.height
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // The attributes are set before showing, so the dialog opens in place; if there is no
        // window, it opens unpositioned.
        super.show()
    }
}
