/*
 * Builds a QHCleanHelper for cleaner screens from the packageName that each subclass sets before
 * the helper is created.
 */
package com.coloros.phonemanager.clear.specialclear.qh;

import com.coloros.phonemanager.clear.specialclear.CleanerActivity;

public abstract class QHCleanerActivity extends CleanerActivity {

    protected String packageName;

    @Override
    protected void createCleanHelper() {
        cleanHelper = new QHCleanHelper(this, packageName, this);
    }

}
