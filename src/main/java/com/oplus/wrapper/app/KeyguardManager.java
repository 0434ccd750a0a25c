/*
 * Wraps android.app.KeyguardManager by only logging its construction under the class name, and it
 * reports every user as unlocked because isDeviceLocked always returns false.
 */
package com.oplus.wrapper.app;

import android.util.Log;

public class KeyguardManager {
    public static final String ACTION_CONFIRM_DEVICE_CREDENTIAL;

    static {
        ACTION_CONFIRM_DEVICE_CREDENTIAL = "android.app.action.CONFIRM_DEVICE_CREDENTIAL";
    }

    public KeyguardManager(android.app.KeyguardManager keyguardManager) {
        Log.d(getClass().getName(), "<init>");
    }

    public boolean isDeviceLocked(int userId) {
        return false;
    }
}
