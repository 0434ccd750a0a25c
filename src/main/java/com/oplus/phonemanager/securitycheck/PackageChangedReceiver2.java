/*
 * Handles an incoming broadcast by passing the context to eh6.B and then passing the intent's
 * action, prefixed with "action = ", to eh6.w.
 */
package com.oplus.phonemanager.securitycheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avast.android.sdk.antivirus.partner.obfuscated.eh6;

public class PackageChangedReceiver2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        eh6.B(context);
        eh6.w("action = " + intent.getAction());
    }
}
