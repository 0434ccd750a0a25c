/*
 * Reads the drag surface and X/Y offsets of an android.view.DragEvent, either through a wrapper
 * instance built from the event or through static overloads that take the event directly. Each
 * path throws RuntimeException.
 */
package com.oplus.wrapper.view;

public class DragEvent {
    public DragEvent(android.view.DragEvent dragEvent) {
        throw new RuntimeException("stub");
    }

    public android.view.SurfaceControl getDragSurface() {
        throw new RuntimeException("stub");
    }

    public float getOffsetX() {
        throw new RuntimeException("stub");
    }

    public float getOffsetY() {
        throw new RuntimeException("stub");
    }

    /**
     * Static counterpart of the instance getter, usable without constructing a wrapper first.
     */
    public static android.view.SurfaceControl getDragSurface(android.view.DragEvent dragEvent) {
        throw new RuntimeException("stub");
    }

    public static float getOffsetX(android.view.DragEvent dragEvent) {
        throw new RuntimeException("stub");
    }

    public static float getOffsetY(android.view.DragEvent dragEvent) {
        throw new RuntimeException("stub");
    }
}
