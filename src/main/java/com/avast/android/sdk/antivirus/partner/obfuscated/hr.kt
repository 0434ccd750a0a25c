/*
 * Shows a popup that lists one line per stored title, each followed by the value at the same
 * index, positioned at a point on the anchor view. Titles persist across calls, so t must run
 * before u. Each u call rebuilds every row, then either moves the open popup or shows it.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The chart's value popup: one line per title (t sets them), shown by u() above the bar's
 * [RectF] with each title's value.
 */
class hr(private val context: Context, private val anchor: View) : PopupWindow(context) {
    private val titles = ArrayList<String>()
    private val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(24, 16, 24, 16)
    }

    init {
        contentView = content
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun t(titles: List<String>) {
        this.titles.clear()
        this.titles.addAll(titles)
    }

    fun u(rect: RectF, values: List<String>) {
        content.removeAllViews()
        titles.forEachIndexed { index, title ->
            content.addView(TextView(context).apply {
                // A missing value becomes empty and trim drops the trailing space, so "CPU" with
                // no value shows "CPU".
                text = "$title ${values.getOrNull(index).orEmpty()}".trim()
                setTextColor(Color.BLACK)
            })
        }
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // Anchor at (10, 200) with rect centreX 50.6 and top 30.2 gives x = 60 and y = 230, since
        // toInt truncates.
        val x = location[0] + rect.centerX().toInt()
        val y = location[1] + rect.top.toInt()
        // With NO_GRAVITY the point is the popup's top-left corner. Passing -1 to update keeps the
        // current width and height.
        if (isShowing) update(x, y, -1, -1) else showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }
}
