/*
 * A single 300 ms ValueAnimator drives the collapse.
 */
package com.oplus.phonemanager.common.toptipscard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

/** Folds [view] away: its height shrinks to nothing, then it is gone. */
fun playCollapseAnim(view: View) {
    // Reads the laid-out height, so a view that has not been laid out starts at 0 and goes
    // straight to GONE.
    val startHeight = view.height
    ValueAnimator.ofInt(startHeight, 0).apply {
        duration = 300
        addUpdateListener {
            // Reassigning layoutParams requests a new layout each frame; only the height changes.
            view.layoutParams = view.layoutParams.apply { height = it.animatedValue as Int }
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
            }
        })
        start()
    }
}
