/*
 * Reads which clean SDK to scan with from the private preferences file clear_config. When nothing
 * is stored, the QH value 4 is used, and callers compare the result with SCAN_TYPE_TMS to choose
 * between the two scan services.
 */
package com.coloros.phonemanager.clear.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Clean settings kept in the app's preferences.
 */
public class ClearConfig {
    public static final String CLEAR_CONFIG_SP = "clear_config";
    public static final String KEY_SCAN_TYPE = "scan_type";
    /** Scan types name the clean SDK, with the same values as TrashInfo.mFromSDK. */
    public static final int SCAN_TYPE_TMS = 2;
    public static final int SCAN_TYPE_QH = 4;
    public static final int SCAN_TYPE_BRARILIA = 8;

    public static int getScanType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CLEAR_CONFIG_SP, Context.MODE_PRIVATE);
        return sp.getInt(KEY_SCAN_TYPE, SCAN_TYPE_QH);
    }
}
