/*
 * Checks that a host package is installed and that the SDK's entry class can be found, and answers
 * with one of the state constants; upgradeSdk only writes a log line.
 */
package com.coloros.phonemanager.clear.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.coloros.phonemanager.common.log.AppLogger;

/**
 * State of the TMS clean SDK, which ships inside the host package.
 */
public class CloudFileCleaner {
    private static final String TAG = "CloudFileCleaner";
    public static final int SDK_PRESENT = 0;
    public static final int SDK_NEED_UPGRADE = 1;
    public static final int SDK_MISSING = 2;
    private static final String SDK_ENTRY = "tmsdk.common.TMSDKContext";

    /**
     * @return 0 when the host package is installed and carries the SDK, 2 when either is missing
     */
    public static int checkSdkState(Context context, String hostPackage) {
        try {
            context.getPackageManager().getPackageInfo(hostPackage, 0);
            // Looks the class up in this app's own class loader without initializing it, so the
            // check runs none of the SDK's code.
            Class.forName(SDK_ENTRY, false, context.getClassLoader());
            return SDK_PRESENT;
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            AppLogger.warn(TAG, "checkSdkState() " + e);
            return SDK_MISSING;
        }
    }

    /**
     * The SDK is upgraded together with its host package, so there is nothing to fetch here.
     */
    public static void upgradeSdk(Context context, String hostPackage) {
        AppLogger.info(TAG, "upgradeSdk() the SDK comes with " + hostPackage);
    }
}
