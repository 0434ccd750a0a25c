// Stand-in for the vendor animation view (not served): an ImageView whose animation is a looping fade.
package com.oplus.anim

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Plays a looping animation; w/q/v are the minified names of play/isAnimating/pause. */
open class EffectiveAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val animator = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.4f).apply {
        duration = 1000
        repeatMode = ValueAnimator.REVERSE
    }

    var repeatCount: Int
        get() = animator.repeatCount
        set(value) {
            animator.repeatCount = value
        }

    fun playAnimation() {
        if (!animator.isStarted) animator.start()
    }

    fun isAnimating(): Boolean = animator.isRunning

    fun pauseAnimation() {
        animator.pause()
    }

    fun w() = playAnimation()

    fun q(): Boolean = isAnimating()

    fun v() = pauseAnimation()
}
