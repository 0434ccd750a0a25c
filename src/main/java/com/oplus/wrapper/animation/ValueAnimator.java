/*
 * Overrides the duration scale of an android.animation.ValueAnimator, either through a wrapper
 * instance or through a static call that takes the animator; all of these throw a
 * RuntimeException.
 */
package com.oplus.wrapper.animation;

public class ValueAnimator {
    public ValueAnimator(android.animation.ValueAnimator valueAnimator) {
        throw new RuntimeException("stub");
    }

    public static void overrideDurationScale(android.animation.ValueAnimator animator, float durationScale) {
        throw new RuntimeException("stub");
    }

    public void overrideDurationScale(float durationScale) {
        throw new RuntimeException("stub");
    }
}
