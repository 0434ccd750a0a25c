/*
 * Runs QHCleanerActivity's special clean for one app, chosen by row key. getAppKey gives the key,
 * and subclasses fix it. The key is mapped through AppScanViewModule.APPS to packageName before
 * the base onCreate runs. The same key names the category and the detail event, and selects the
 * entry read from sizeCache.
 */
package com.oplus.phonemanager.clear.specialclear.appclean;

import android.os.Bundle;

import com.coloros.phonemanager.clear.specialclear.model.CleanerDataSet;
import com.coloros.phonemanager.clear.specialclear.qh.QHCleanerActivity;
import com.oplus.phonemanager.aosp.newrequest.entry.AospHomeCardFragment;
import com.oplus.phonemanager.clear.category.data.AppScanViewModule;

/**
 * The special clean of one app of the special clean list, named by its row key: Instagram and
 * Facebook send theirs under COMMON_APP_NAME; the chat apps' cleaners name their own.
 */
public class TopAppCleanerActivity extends QHCleanerActivity {

    private String appKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate because QHCleanerActivity.createCleanHelper passes
        // packageName to QHCleanHelper.
        appKey = getAppKey();
        // A missing key, or one not in APPS, leaves packageName null.
        packageName = AppScanViewModule.Companion.getAPPS().get(appKey);
        super.onCreate(savedInstanceState);
    }

    /** The row key of the app cleaned here. */
    protected String getAppKey() {
        return getIntent().getStringExtra(AospHomeCardFragment.COMMON_APP_NAME);
    }

    @Override
    protected CleanerDataSet createDataSet() {
        // Built with the package resolved in onCreate, so this runs only after that assignment.
        return new TopAppDataSet(getApplicationContext(), packageName);
    }

    @Override
    protected String getCategoryKey() {
        return appKey;
    }

    @Override
    protected String getDetailEventId() {
        // As the messenger's: the row key without its "app_" prefix.
        return "QL_cleaner_detail_" + appKey.substring("app_".length());
    }

    @Override
    protected long getCachedSize() {
        return sizeCache.get(appKey);
    }
}
