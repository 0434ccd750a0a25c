// Stand-in for the cloud-disk SDK's lookup of the cloud drive app (vendor SDK, not served).
package com.heytap.sdk.clouddisk.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** The package of the installed cloud drive app (the one with the cloud home page), or "". */
    public static String a(Context context) {
        List<ResolveInfo> apps = context.getPackageManager()
                .queryIntentActivities(new Intent("cloud.intent.action.clouddisk.home"), 0);
        return apps.isEmpty() ? "" : apps.get(0).activityInfo.packageName;
    }
}
