/*
 * Fixes the row key to app_wechat and replaces TopAppDataSet with WXDataSet, which is built from
 * the context alone, without the package name.
 */
package com.oplus.phonemanager.clear.specialclear.wx;

import com.coloros.phonemanager.clear.specialclear.model.CleanerDataSet;
import com.coloros.phonemanager.clear.specialclear.wx.WXDataSet;
import com.oplus.phonemanager.clear.specialclear.appclean.TopAppCleanerActivity;

/** The chat app's special clean. */
public class WXCleanerActivity extends TopAppCleanerActivity {

    @Override
    protected String getAppKey() {
        return "app_wechat";
    }

    @Override
    protected CleanerDataSet createDataSet() {
        return new WXDataSet(getApplicationContext());
    }
}
