/*
 * Finishes the select-all checkbox fade started by AppBatchUninstallActivity's mask observer,
 * setting the box's final visibility once the fade ends.
 */
package com.coloros.phonemanager.clear.appuninstall.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.PathInterpolator

import com.coui.appcompat.widget.COUICheckBox

internal class CheckBoxFadeListener(
    private val box: COUICheckBox,
    private val show: Boolean,
    private val fromAlpha: Float,
    private val toAlpha: Float,
    private val duration: Long,
    private val interpolator: PathInterpolator,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        super.onAnimationEnd(animation, isReverse)
        // The box ends GONE after fading out as the mask shows, and VISIBLE otherwise.
        box.visibility = if (show) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
