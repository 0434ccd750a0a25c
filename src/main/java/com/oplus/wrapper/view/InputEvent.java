/*
 * Follows the same instance-plus-static layout for android.view.InputEvent, covering sequence
 * number lookup, recycling after dispatch and display id assignment. All members throw
 * RuntimeException.
 */
package com.oplus.wrapper.view;

public class InputEvent {
    public InputEvent(android.view.InputEvent inputEvent) {
        throw new RuntimeException("stub");
    }

    public int getSequenceNumber() {
        throw new RuntimeException("stub");
    }

    public void recycleIfNeededAfterDispatch() {
        throw new RuntimeException("stub");
    }

    public void setDisplayId(int i) {
        throw new RuntimeException("stub");
    }

    /**
     * The static forms take the platform event as their first argument and mirror the instance
     * methods one for one.
     */
    public static int getSequenceNumber(android.view.InputEvent inputEvent) {
        throw new RuntimeException("stub");
    }

    public static void recycleIfNeededAfterDispatch(android.view.InputEvent inputEvent) {
        throw new RuntimeException("stub");
    }

    public static void setDisplayId(android.view.InputEvent inputEvent, int i) {
        throw new RuntimeException("stub");
    }
}
