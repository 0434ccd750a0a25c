package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.content.Context;

import com.coloros.phonemanager.common.statistics.StatisticsReporter;

import java.util.Map;

/** The app's event tracker (short name): records a usage event through {@link StatisticsReporter}. */
public class kx6 {

    public static void X(Context context, String event, String tag, Map<String, String> attributes) {
        StatisticsReporter.onEvent(context, event, tag, attributes);
    }

    /** Counts [count] occurrences of a usage event. */
    public static void h0(Context context, String event, int count) {
        StatisticsReporter.reportValue(context, event, count);
    }
}
