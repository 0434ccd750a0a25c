// Stand-in for the vendor UI kit's percent-width frame layout (not served): a FrameLayout.
package com.coui.appcompat.grid

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout whose content takes the full width, or a centred part of it when it is shown as
 * the child of a parent screen (side by side), where the layout keeps its margins.
 */
open class COUIPercentWidthFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var parentChildHierarchy = false
    private var percentIndentEnabled = true

    /** Whether the side-by-side content keeps its percent margins. */
    fun setPercentIndentEnabled(enabled: Boolean) {
        if (percentIndentEnabled != enabled) {
            percentIndentEnabled = enabled
            requestLayout()
        }
    }

    fun setIsParentChildHierarchy(isParentChild: Boolean) {
        if (parentChildHierarchy != isParentChild) {
            parentChildHierarchy = isParentChild
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!parentChildHierarchy || !percentIndentEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec) * 9 / 10
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec)
    }
}
