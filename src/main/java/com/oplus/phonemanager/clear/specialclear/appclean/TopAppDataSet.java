/*
 * Supplies the clean screen's title by looking up the label of packageName through PackageManager.
 */
package com.oplus.phonemanager.clear.specialclear.appclean;

import android.content.Context;
import android.content.pm.PackageManager;

import com.coloros.phonemanager.clear.specialclear.model.CleanerDataSet;

/** A top app's special clean, titled with the app's name as the special clean list shows it. */
public class TopAppDataSet extends CleanerDataSet {
    private final String packageName;

    public TopAppDataSet(Context context, String packageName) {
        super(context);
        this.packageName = packageName;
    }

    @Override
    public String getTitle() {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed shows its raw package name as the title.
            return packageName;
        }
    }
}
