/*
 * A frame that inflates the common no-file empty-state layout into itself in every constructor and
 * keeps a reference to its empty-state view; show() only makes the frame visible.
 */
package com.oplus.phonemanager.clear.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.oplus.phonemanager.common.R

class AdEmptyView : FrameLayout {
    /**
     * Assigned by setupView in each constructor, so it is set before any caller can read it.
     */
    lateinit var normalEmptyView: View

    constructor(context: Context) : super(context) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setupView(context)
    }

    /**
     * Passing this as the root attaches the layout as a child and returns the frame itself, so the
     * cast holds and findViewById finds the view inside the new children.
     */
    private fun setupView(context: Context) {
        LayoutInflater.from(context)
            .inflate(R.layout.common_empty_view_no_file, this) as ViewGroup
        normalEmptyView = findViewById(R.id.common_empty_state_view)
    }

    fun show() {
        visibility = VISIBLE
    }

    companion object
}
