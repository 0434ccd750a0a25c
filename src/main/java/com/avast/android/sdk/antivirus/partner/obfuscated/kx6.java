package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** The app's event tracker: records a usage event with its tag and attributes. */
public class kx6 {
    private static final String TAG = "EventTracker";

    public static void X(Context context, String event, String tag, Map<String, String> attributes) {
        Log.i(TAG, event + "/" + tag + (attributes == null ? "" : " " + attributes));
    }

    /** An ad event of a placement, with the status the ad reached. */
    public static void N(Context context, AdvertParams params, String event, String status) {
        Log.i(TAG, event + "/" + (params == null ? "" : params.getAdLoadTag() + " " + params.getAdUnitId())
                + " status=" + status + (params == null || params.getErrorMessage() == null ? "" : " " + params.getErrorMessage()));
    }

    /** Counts [count] occurrences of a usage event. */
    public static void h0(Context context, String event, int count) {
        Log.i(TAG, event + " x" + count);
    }
}
