/*
 * Wraps android.view.Display to report its name, type, owner uid and unique id, fill a
 * DisplayInfo, and turn a type int into a String. The constructor and every method throw
 * RuntimeException.
 */
package com.oplus.wrapper.view;

public class Display {
    /**
     * These three are constant expressions, all 0, so javac inlines them into calling classes. A
     * changed value here reaches callers only after they are recompiled.
     */
    public static final int FLAG_PRIVATE = 0;
    public static final int TYPE_INTERNAL = 0;
    public static final int TYPE_WIFI = 0;

    public Display(android.view.Display display) {
        throw new RuntimeException("stub");
    }

    public android.view.Display getDisplay() {
        throw new RuntimeException("stub");
    }

    public boolean getDisplayInfo(DisplayInfo displayInfo) {
        throw new RuntimeException("stub");
    }

    public String getName() {
        throw new RuntimeException("stub");
    }

    public int getOwnerUid() {
        throw new RuntimeException("stub");
    }

    public int getType() {
        throw new RuntimeException("stub");
    }

    public String getUniqueId() {
        throw new RuntimeException("stub");
    }

    public static String typeToString(int type) {
        throw new RuntimeException("stub");
    }
}
