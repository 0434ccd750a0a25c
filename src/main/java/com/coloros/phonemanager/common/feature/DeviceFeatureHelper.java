/*
 * Asks the package manager, through the application context, whether the device declares
 * FEATURE_UPDATE_SELF, and gives false when it does not.
 */
package com.coloros.phonemanager.common.feature;

import com.coloros.phonemanager.common.BaseApplication;

/** Features the device declares to the package manager. */
public class DeviceFeatureHelper {
    public static final String FEATURE_UPDATE_SELF = "oplus.software.phonemanager.update_self";

    public static boolean hasUpdateSelfFeature() {
        return BaseApplication.getAppContext().getPackageManager().hasSystemFeature(FEATURE_UPDATE_SELF);
    }
}
