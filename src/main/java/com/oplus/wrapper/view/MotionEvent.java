/*
 * Wraps android.view.MotionEvent for touch-event checks, recycling, getting and setting the
 * display id, matrix transforms and copying. Each operation exists as an instance method and as a
 * static method taking the platform event, and every member throws RuntimeException.
 */
package com.oplus.wrapper.view;

import android.graphics.Matrix;

public class MotionEvent {
    public MotionEvent(android.view.MotionEvent motionEvent) {
        throw new RuntimeException("stub");
    }

    public final boolean isTouchEvent() {
        throw new RuntimeException("stub");
    }

    public final void recycle() {
        throw new RuntimeException("stub");
    }

    public int getDisplayId() {
        throw new RuntimeException("stub");
    }

    public void setDisplayId(int i) {
        throw new RuntimeException("stub");
    }

    public static void applyTransform(android.view.MotionEvent motionEvent, Matrix matrix) {
        throw new RuntimeException("stub");
    }

    /**
     * Returns a platform MotionEvent rather than a wrapper, like the instance copy further down.
     */
    public static android.view.MotionEvent copy(android.view.MotionEvent motionEvent) {
        throw new RuntimeException("stub");
    }

    public static int getDisplayId(android.view.MotionEvent motionEvent) {
        throw new RuntimeException("stub");
    }

    public static final boolean isTouchEvent(android.view.MotionEvent motionEvent) {
        throw new RuntimeException("stub");
    }

    public static void setDisplayId(android.view.MotionEvent motionEvent, int i) {
        throw new RuntimeException("stub");
    }

    /**
     * The instance forms of applyTransform and copy sit after the static ones; overload resolution
     * depends only on parameter types, so this ordering has no effect.
     */
    public void applyTransform(Matrix matrix) {
        throw new RuntimeException("stub");
    }

    public android.view.MotionEvent copy() {
        throw new RuntimeException("stub");
    }

}
