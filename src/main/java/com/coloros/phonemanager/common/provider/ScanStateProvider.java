/*
 * Reads and writes one int in a private preferences file named scan_state; a state never set reads
 * as 0.
 */
package com.coloros.phonemanager.common.provider;

import android.content.Context;

/** States the one-tap check keeps between scans, in the app's preferences. */
public class ScanStateProvider {
    private static final String SP_NAME = "scan_state";
    private static final String KEY_UPDATE_SELF_STATE = "update_self_state";

    public static int getUpdateSelfState(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_UPDATE_SELF_STATE, 0);
    }

    public static void setUpdateSelfState(Context context, int state) {
        // apply writes to disk in the background, but a get straight after still sees the new
        // value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_UPDATE_SELF_STATE, state).apply();
    }
}
