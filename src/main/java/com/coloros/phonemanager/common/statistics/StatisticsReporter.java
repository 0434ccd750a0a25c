package com.coloros.phonemanager.common.statistics;

import android.content.Context;

import com.coloros.phonemanager.common.log.AppLogger;

import java.util.Map;

/** Reports a usage event; the statistics SDK is not part of the app, so the event goes to the log. */
public class StatisticsReporter {
    public static void report(Context context, String appId, String eventId, Map<String, String> values) {
        AppLogger.info("StatisticsReporter", appId + " " + eventId + " " + values);
    }
}
