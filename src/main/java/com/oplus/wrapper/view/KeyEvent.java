/*
 * Wraps android.view.KeyEvent with recycle and display-id setters in both instance and static
 * final forms, plus a static obtain factory. All of them throw RuntimeException.
 */
package com.oplus.wrapper.view;

public class KeyEvent {
    /**
     * A constant expression equal to 0, inlined into callers at compile time.
     */
    public static final int KEYCODE_SYSTEM_FINGERPRINT_KEYMODE = 0;

    public KeyEvent(android.view.KeyEvent keyEvent) {
        throw new RuntimeException("stub");
    }

    public final void recycle() {
        throw new RuntimeException("stub");
    }

    public final void setDisplayId(int i) {
        throw new RuntimeException("stub");
    }

    /**
     * Returns the platform KeyEvent rather than this wrapper, so callers wrap it themselves if
     * they need the instance methods.
     */
    public static android.view.KeyEvent obtain(long j, long j2, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, String str) {
        throw new RuntimeException("stub");
    }

    public static final void setDisplayId(android.view.KeyEvent keyEvent, int i) {
        throw new RuntimeException("stub");
    }

    public static final void recycle(android.view.KeyEvent keyEvent) {
        throw new RuntimeException("stub");
    }
}
