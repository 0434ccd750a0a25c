/*
 * Fixes the row key to app_qq, so this screen cleans that row's package whatever the intent
 * carries.
 */
package com.oplus.phonemanager.clear.specialclear.tq;

import com.oplus.phonemanager.clear.specialclear.appclean.TopAppCleanerActivity;

/** The special clean of the chat app of row app_qq. */
public class TQCleanerActivity extends TopAppCleanerActivity {

    @Override
    protected String getAppKey() {
        return "app_qq";
    }
}
