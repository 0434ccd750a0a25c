/*
 * Every method ignores its context and writes one info line through AppLogger under TAG, so the
 * methods differ only in how they join their values.
 */
package com.coloros.phonemanager.common.statistics;

import android.content.Context;

import com.coloros.phonemanager.common.log.AppLogger;

import java.util.Map;

/** Usage statistics of the app's screens. With no statistics service here, events go to the log. */
public class StatisticsReporter {
    private static final String TAG = "StatisticsReporter";

    public static void reportEvent(Context context, String event) {
        AppLogger.info(TAG, event);
    }

    public static void reportValue(Context context, String event, int value) {
        // Uses the same line format as report(context, event, value), for example size=3.
        AppLogger.info(TAG, event + "=" + value);
    }

    public static void report(Context context, String appId, String eventId, Map<String, String> values) {
        // Maps print through toString, as {key=value}; a null map prints null.
        AppLogger.info(TAG, appId + " " + eventId + " " + values);
    }

    public static void report(Context context, String event, String value) {
        AppLogger.info(TAG, event + "=" + value);
    }

    public static void onEvent(Context context, String category, String event, Map<String, String> params) {
        // Example: category scan, event done and params {n=2} log scan#done {n=2}.
        AppLogger.info(TAG, category + "#" + event + " " + params);
    }

    public static void reportEvent(Context context, String category, String event, Map<String, String> params) {
        onEvent(context, category, event, params);
    }

    public static void trackEvent(Context context, String event) {
        // Example: trackEvent with the event open logs open=1.
        report(context, event, "1");
    }

    public static void track(Context context, String event, String value) {
        report(context, event, value);
    }
}
