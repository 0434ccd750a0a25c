// Stand-in for the vendor UI kit's red dot with a number (not served): a red round TextView.
package com.coui.appcompat.reddot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

open class COUIHintRedDot @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.RED)
        }
    }

    fun setPointNumber(number: Int) {
        text = if (number > 99) "99+" else number.toString()
    }

    /** 0 hides the dot; any other mode shows it. */
    fun setPointMode(mode: Int) {
        visibility = if (mode == 0) GONE else VISIBLE
    }
}
