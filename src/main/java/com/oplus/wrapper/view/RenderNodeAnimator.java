/*
 * Builds an animator from an int and a float, optionally with a CanvasProperty<Paint>, and then
 * accepts a listener, duration, interpolator, target View and start call. Every constructor and
 * method throws RuntimeException.
 */
package com.oplus.wrapper.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.graphics.CanvasProperty;
import android.graphics.Paint;

public class RenderNodeAnimator {
    public RenderNodeAnimator(CanvasProperty<Paint> canvasProperty, int i, float f) {
        throw new RuntimeException("stub");
    }

    public RenderNodeAnimator(int i, float f) {
        throw new RuntimeException("stub");
    }

    public void addListener(Animator.AnimatorListener animatorListener) {
        throw new RuntimeException("stub");
    }

    /**
     * Hands back an android.animation.Animator, so callers can use the standard Animator API on
     * the result.
     */
    public Animator getRenderNodeAnimator() {
        throw new RuntimeException("stub");
    }

    /**
     * Returns this type so calls can be chained, unlike setInterpolator and addListener, which
     * return void.
     */
    public RenderNodeAnimator setDuration(long j) {
        throw new RuntimeException("stub");
    }

    public void setInterpolator(TimeInterpolator timeInterpolator) {
        throw new RuntimeException("stub");
    }

    public void setTarget(android.view.View view) {
        throw new RuntimeException("stub");
    }

    public void start() {
        throw new RuntimeException("stub");
    }
}
