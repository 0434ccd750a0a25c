/*
 * One shared instance made at class load; each click goes out as an event through
 * StatisticsReporter, with the application context.
 */
package com.coloros.phonemanager.examination;

import com.coloros.phonemanager.common.BaseApplication;
import com.coloros.phonemanager.common.statistics.StatisticsReporter;

/** Reports what the user does on the one-tap check's results. */
public class ExaminationReporter {
    private static final ExaminationReporter INSTANCE = new ExaminationReporter();

    public static ExaminationReporter getInstance() {
        return INSTANCE;
    }

    public void reportClick(String tag) {
        StatisticsReporter.reportEvent(BaseApplication.getAppContext(), tag);
    }
}
