/*
 * Receives broadcasts and only logs each one's action through SecurityCheckHelper.log, starting
 * nothing and keeping no state.
 */
package com.coloros.phonemanager.securitycheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import security.SecurityCheckHelper;

public class PackageChangedReceiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        SecurityCheckHelper.log("action = " + action);
    }
}
