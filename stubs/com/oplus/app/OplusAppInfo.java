/*
 * Stand-in for the vendor framework's top-app record (not served): the application it names.
 */
package com.oplus.app;

import android.content.pm.ApplicationInfo;

public class OplusAppInfo {
    public ApplicationInfo appInfo;
}
