/*
 * Wraps android.view.accessibility.AccessibilityManager with a static lookup by Context, a
 * high-text-contrast query, and registration and removal of system actions that take an int. All
 * members throw RuntimeException.
 */
package com.oplus.wrapper.view;

import android.app.RemoteAction;
import android.content.Context;

public class AccessibilityManager {
    public AccessibilityManager(android.view.accessibility.AccessibilityManager tAccessibilityManager) {
        throw new RuntimeException("stub");
    }

    public static android.view.accessibility.AccessibilityManager getInstance(Context context) {
        throw new RuntimeException("stub");
    }

    @Deprecated
    public boolean isHighTextContrastEnabled() {
        throw new RuntimeException("stub");
    }

    public void registerSystemAction(RemoteAction remoteAction, int i) {
        throw new RuntimeException("stub");
    }

    public void unregisterSystemAction(int i) {
        throw new RuntimeException("stub");
    }
}
