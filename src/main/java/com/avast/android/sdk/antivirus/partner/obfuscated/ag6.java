package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.app.Activity;

/**
 * The security check screen's ad slot: {@code A} sets who hears the result, {@code u()} loads.
 * No ad SDK is part of the app yet (the screen only asks when ads are on), so a load has nothing
 * to deliver.
 */
public class ag6 {

    public interface b {
        void u(q7 ad);
    }

    private final Activity activity;
    private b callback;

    public ag6(Activity activity) {
        this.activity = activity;
    }

    public void A(Activity activity, b callback) {
        this.callback = callback;
    }

    public void u() {
        eh6.w("security ad: no ad platform for " + activity.getClass().getSimpleName());
    }
}
