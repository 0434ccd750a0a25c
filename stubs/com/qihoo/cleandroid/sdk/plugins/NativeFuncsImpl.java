// Stand-in for the QH clear SDK's native functions (not served): loads the engine's library, which
// is not here, so the load fails.
package com.qihoo.cleandroid.sdk.plugins;

import android.content.Context;

public final class NativeFuncsImpl {
    private static NativeFuncsImpl instance;
    private boolean loaded;

    private NativeFuncsImpl() {
    }

    public static synchronized NativeFuncsImpl getInstance(Context context) {
        if (instance == null) {
            instance = new NativeFuncsImpl();
        }
        return instance;
    }

    public synchronized boolean tryLoadNativeLib() {
        if (!loaded) {
            try {
                System.loadLibrary("clear_sdk");
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                loaded = false;
            }
        }
        return loaded;
    }
}
