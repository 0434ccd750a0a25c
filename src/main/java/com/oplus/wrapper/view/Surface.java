/*
 * Wraps android.view.Surface, offering destroy as both an instance and a static call and returning
 * the platform surface. Both constructors and every method throw RuntimeException.
 */
package com.oplus.wrapper.view;

public class Surface {
    public Surface() {
        throw new RuntimeException("stub");
    }

    public Surface(android.view.Surface tSurface) {
        throw new RuntimeException("stub");
    }

    public void destroy() {
        throw new RuntimeException("stub");
    }

    public static void destroy(android.view.Surface tSurface) {
        throw new RuntimeException("stub");
    }

    public android.view.Surface getSurface() {
        throw new RuntimeException("stub");
    }
}
