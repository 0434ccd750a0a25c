package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import com.coloros.phonemanager.clear.utils.SizeFormatter;
import com.coloros.phonemanager.common.log.AppLogger;

import java.io.File;
import java.util.Locale;

/**
 * The security check's helper: the state of the device (setup finished, region, app store, Play),
 * what the check screen shows of an app (icon, label, version and size, launch intent), its debug
 * switches and its log. The install receiver reads it as {@code Diagnostics}.
 */
public class eh6 {
    private static final String TAG = "SecurityCheck";
    private static final String MARKET_PACKAGE = "com.heytap.market";
    private static final String PLAY_PACKAGE = "com.android.vending";
    private static final String MARKET_AUTHORITY = "mk_ex";

    /** Debug: updates are checked like new installs. */
    public static boolean isDebug = false;
    /** Debug: the check screen shows the settings app instead of the installed one. */
    public static boolean b = false;
    /** Debug: the result is always "virus found". */
    public static boolean c = false;
    /** Debug: the result text is always "unknown". */
    public static boolean d = false;

    /** Reloads the debug switches (global settings, 1 = on). */
    public static void B(Context context) {
        isDebug = debugSwitch(context, "security_check_debug");
        b = debugSwitch(context, "security_check_settings_app");
        c = debugSwitch(context, "security_check_force_unsafe");
        d = debugSwitch(context, "security_check_unknown_result");
    }

    private static boolean debugSwitch(Context context, String name) {
        return Settings.Global.getInt(context.getContentResolver(), name, 0) == 1;
    }

    /** Setup (the out-of-box experience) is finished once the device is provisioned. */
    public static boolean isOOBEOver(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) == 1;
    }

    /** The check is offered outside mainland China. */
    public static boolean supportRegion(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return !"CN".equalsIgnoreCase(locale.getCountry());
    }

    /** True when the app store's provider, which can say it recommends the check itself, is there. */
    public static boolean provideIntentEventRecommend(Context context) {
        return context.getPackageManager().resolveContentProvider(MARKET_AUTHORITY, 0) != null;
    }

    public static boolean isPlayEnabled(Context context) {
        return isEnabled(context, PLAY_PACKAGE);
    }

    /** The app store that the check screen's top button opens is installed and enabled. */
    public static boolean k(Context context) {
        return isEnabled(context, MARKET_PACKAGE);
    }

    private static boolean isEnabled(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's icon, or the system's default icon when it is not installed. */
    public static Drawable b(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    /** The app's label, or null when it is not installed. */
    public static String c(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's version name and APK size, for example "2.1 | 5.20 MB" (the size alone without a version name); empty when not installed. */
    public static String d(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            String size = SizeFormatter.formatSize(context, new File(info.applicationInfo.sourceDir).length());
            return info.versionName == null ? size : info.versionName + " | " + size;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's launch intent, or null when it has none. */
    public static Intent f(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static void d(String msg) {
        AppLogger.debug(TAG, msg);
    }

    public static void e(String msg) {
        AppLogger.error(TAG, msg);
    }

    public static void w(String msg) {
        AppLogger.info(TAG, msg);
    }

    public static void x(String msg) {
        AppLogger.error(TAG, msg);
    }
}
