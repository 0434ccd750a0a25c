/*
 * Answers network questions from the active network's NetworkInfo; a missing service or no active
 * network counts as not connected.
 */
package com.coloros.phonemanager.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * States of the device that screens check before they offer network work.
 */
public final class ContextStateChecker {
    private ContextStateChecker() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // A null manager leads to null info, so the check below gives false rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The top tip tells that there is no network; it is off while the device is connected. */
    public static boolean isTopTipDisabled(Context context) {
        return isNetworkConnected(context);
    }
}
