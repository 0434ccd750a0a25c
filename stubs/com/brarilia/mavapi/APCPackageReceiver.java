// Stands in for the mavapi engine's package-change receiver (vendor SDK, not served).
package com.brarilia.mavapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands each install and removal to APCPackageObserver, which updates the engine's store. */
public class APCPackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null || intent.getAction() == null) {
            return;
        }
        APCPackageObserver.onAppModified(context, data.getSchemeSpecificPart(), intent.getAction());
    }
}
