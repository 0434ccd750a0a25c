/*
 * Static queries and setters for the screen rotation lock that take a Context, with variants that
 * lock at a given angle. The private throwing constructor prevents instances, and every method
 * throws RuntimeException.
 */
package com.oplus.wrapper.view;

import android.content.Context;

public class RotationPolicy {
    /**
     * Constant expression 0, inlined into callers at compile time.
     */
    public static final int NATURAL_ROTATION = 0;

    private RotationPolicy() {
        throw new RuntimeException("stub");
    }

    public static boolean isRotationLocked(Context context) {
        throw new RuntimeException("stub");
    }

    public static boolean isRotationSupported(Context context) {
        throw new RuntimeException("stub");
    }

    public static void setRotationLock(Context context, boolean enabled, String caller) {
        throw new RuntimeException("stub");
    }

    public static void setRotationLockAtAngle(Context context, boolean enabled, int rotation, String caller) {
        throw new RuntimeException("stub");
    }

    /**
     * These deprecated overloads lack the caller String that the newer forms above take.
     */
    @Deprecated
    public static void setRotationLock(Context context, boolean enabled) {
        throw new RuntimeException("stub");
    }

    @Deprecated
    public static void setRotationLockAtAngle(Context context, boolean enabled, int rotation) {
        throw new RuntimeException("stub");
    }
}
