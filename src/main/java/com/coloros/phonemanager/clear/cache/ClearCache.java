/*
 * Caches app labels by package name in one shared map, filling it on first lookup and emptying it
 * on clear.
 */
package com.coloros.phonemanager.clear.cache;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/** App labels looked up for the clean lists, kept until a clean screen closes. */
public class ClearCache {
    private static final ClearCache INSTANCE = new ClearCache();
    /**
     * Guarded by the synchronized methods, since a HashMap alone does not handle concurrent
     * access.
     */
    private final Map<String, String> labels = new HashMap<>();

    public static ClearCache getInstance() {
        return INSTANCE;
    }

    /** The app's label, or the package name when the app is not installed. */
    public synchronized String getLabel(Context context, String packageName) {
        String label = labels.get(packageName);
        if (label == null) {
            PackageManager pm = context.getPackageManager();
            try {
                label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // The fallback is cached too, so a package missing at first keeps showing its name
                // until clear runs.
                label = packageName;
            }
            labels.put(packageName, label);
        }
        return label;
    }

    public synchronized void clear() {
        labels.clear();
    }
}
