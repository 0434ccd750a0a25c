// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: the getters of its
// features, each asked of the SDK's module entry first. The entry checks the SDK's licence, and there
// is none here, so it refuses and each getter answers null.
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.IUpdate;
import com.qihoo.cleandroid.sdk.i.aiclear.IAiClear;
import com.qihoo.cleandroid.sdk.i.appclear.IClearApp;
import com.qihoo.cleandroid.sdk.i.professionalclear.IProfessionalClear;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo360.plugin.clear.Entry;

public final class ClearSDKUtils {
    private static final String TAG = "ClearSDKUtils";
    static final String MODULE = "clear_sdk_trash_clear";

    private ClearSDKUtils() {
    }

    public static IAiClear getAiClearImpl(Context context) {
        return feature(context, "IAiClear");
    }

    public static IClearApp getClearAppImpl(Context context) {
        return feature(context, "IClearApp");
    }

    public static IProfessionalClear getProfessionalClearImpl(Context context) {
        return feature(context, "IProfessionalClear");
    }

    public static IUpdate getUpdateImpl(Context context) {
        return feature(context, "IUpdate");
    }

    public static IWhitelist getWhitelistImpl(Context context) {
        return feature(context, "IWhitelist");
    }

    /** Whether the SDK's module entry lets the caller through; a refusal is logged. */
    public static boolean isAllowed(Context context, String feature) {
        try {
            Entry.getModule(context, null, MODULE);
            return true;
        } catch (SecurityException e) {
            OpLog.log(1, TAG, feature + " refused: " + e.getMessage(), MODULE);
            return false;
        }
    }

    /** Null: a refused feature is not handed out, and an allowed one is the module's native engine's, not here. */
    private static <T> T feature(Context context, String name) {
        if (isAllowed(context, name)) {
            OpLog.log(1, TAG, name + ": the module's engine is not here", MODULE);
        }
        return null;
    }
}
