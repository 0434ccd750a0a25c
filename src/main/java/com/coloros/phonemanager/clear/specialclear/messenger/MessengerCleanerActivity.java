/*
 * Sets up the shared QH cleaner screen for the "com.facebook.orca" package. packageName is
 * assigned before super.onCreate() runs, and the parent passes it to its clean helper. The data
 * set, statistics event ids, category key and cached-size lookup all use Messenger-specific
 * values. When the "messenger_switch" config is off, scanning is skipped with only a log line.
 */
package com.coloros.phonemanager.clear.specialclear.messenger;

import android.os.Bundle;

import com.coloros.phonemanager.clear.SwitchConfig;
import com.coloros.phonemanager.clear.specialclear.model.CleanerDataSet;
import com.coloros.phonemanager.clear.specialclear.qh.QHCleanerActivity;
import com.coloros.phonemanager.common.log.AppLogger;

public class MessengerCleanerActivity extends QHCleanerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        packageName = "com.facebook.orca";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The usage record is written after the parent's teardown has run.
        statisticsHelper.record(
                this,
                "QL_cleaner_messenger");
    }

    @Override
    protected CleanerDataSet createDataSet() {
        return new MessengerDataSet(getApplicationContext());
    }

    @Override
    protected void startScan() {
        if (SwitchConfig.isEnabled(this, "messenger_switch")) {
            super.startScan();
        } else {
            AppLogger.debug("MessengerCleanerActivity", "MessengerClean disable and not scan");
        }

    }

    @Override
    protected String getDetailEventId() {
        return "QL_cleaner_detail_messenger";
    }

    @Override
    protected String getCategoryKey() {
        return "app_messenger";
    }

    @Override
    protected long getCachedSize() {
        // Uses the same "app_messenger" key that getCategoryKey returns.
        return sizeCache.get("app_messenger");
    }
}
