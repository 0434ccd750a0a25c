package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.oplus.phonemanager.securitycheck.ad.SecurityAdManager;

/**
 * The security check screen's ad slot: {@code A} sets who hears the result, {@code u()} loads the
 * screen's native ad through {@link SecurityAdManager} on the platform the app started.
 */
public class ag6 {

    public interface b {
        void u(q7 ad);
    }

    private final SecurityAdManager manager;
    private Activity activity;
    private b callback;

    public ag6(Activity activity) {
        this.activity = activity;
        manager = new SecurityAdManager(activity);
    }

    public void A(Activity activity, b callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void u() {
        AppCompatActivity host = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        manager.showAd(host, result -> {
            if (callback != null) {
                callback.u(result);
            }
        });
    }
}
