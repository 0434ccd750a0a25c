/*
 * Clips an image to a rounded rectangle whose corner radius is a quarter of the shorter side, for
 * example 12 pixels for a 48 by 80 view.
 */
package com.coloros.phonemanager.clear.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/** An image clipped to rounded corners (a quarter of its shorter side). */
class RoundImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Uses the view's width and height at the time the outline is built.
                outline.setRoundRect(0, 0, view.width, view.height, minOf(view.width, view.height) / 4f)
            }
        }
        clipToOutline = true
    }
}
