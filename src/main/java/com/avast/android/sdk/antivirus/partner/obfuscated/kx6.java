/*
 * Routes the app's analytics through StatisticsReporter: raw events with attributes, ad events
 * flattened into one string, and counted values.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.content.Context;

import com.coloros.phonemanager.common.statistics.StatisticsReporter;

import java.util.Map;

/** The app's event tracker (short name): records a usage event through {@link StatisticsReporter}. */
public class kx6 {

    public static void X(Context context, String event, String tag, Map<String, String> attributes) {
        StatisticsReporter.onEvent(context, event, tag, attributes);
    }

    /** An ad event of a placement, with the status the ad reached. */
    public static void N(Context context, AdvertParams params, String event, String status) {
        // Builds event, a slash, then tag and unit id, the status and any error message, for
        // example "load/tagA unit1 status=fail timeout". Null params give "load/ status=fail".
        StatisticsReporter.reportEvent(context, event + "/" + (params == null ? "" : params.getAdLoadTag() + " " + params.getAdUnitId())
                + " status=" + status + (params == null || params.getErrorMessage() == null ? "" : " " + params.getErrorMessage()));
    }

    /** Counts [count] occurrences of a usage event. */
    public static void h0(Context context, String event, int count) {
        StatisticsReporter.reportValue(context, event, count);
    }
}
