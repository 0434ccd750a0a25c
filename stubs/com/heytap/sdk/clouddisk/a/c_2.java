// Stand-in for the cloud-disk SDK's intent check (vendor SDK, not served).
package com.heytap.sdk.clouddisk.a;

import android.content.Context;
import android.content.Intent;

public final class c_2 {
    private c_2() {
    }

    /** Whether an installed activity answers the intent. */
    public static boolean a(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
