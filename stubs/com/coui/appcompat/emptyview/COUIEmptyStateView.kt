// Stand-in for the vendor UI kit's empty-state view (not served): a text with a looping fade.
package com.coui.appcompat.emptyview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows that there is nothing to list; h() starts its animation, b() stops it. */
open class COUIEmptyStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private val animator = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.6f).apply {
        duration = 800
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    fun h() {
        if (!animator.isStarted) animator.start()
    }

    fun b() {
        animator.cancel()
        alpha = 1f
    }
}
