// Stand-in for the QH clear SDK's operation log (not served): Android's log, under the given tag.
package com.qihoo.cleandroid.sdk.utils;

import android.util.Log;

public final class OpLog {
    private OpLog() {
    }

    public static void log(int level, String tag, String msg, String module) {
        Log.i(tag, module + ": " + msg);
    }
}
