/*
 * Reacts to package broadcasts by opening SecurityCheckActivity for newly added apps. onReceive
 * drops every broadcast unless SecurityCheckHelper.isOOBEOver and isRegionSupported both hold,
 * then hands ACTION_PACKAGE_ADDED to handlePackageAdded. That method looks up which package
 * installed the app. It launches the check only for a non-replacing install, a portrait screen and
 * an installer outside a fixed allow list; Play Store installs also need isPlayEnabled.
 */
package com.coloros.phonemanager.securitycheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.coloros.phonemanager.common.utils.IntentExtras;

import java.util.ArrayList;
import java.util.Arrays;

import security.SecurityCheckHelper;

public class PackageChangedReceiver extends BroadcastReceiver {
    /**
     * Installer package names whose installs skip the security check, matched exactly against the
     * installing package name.
     */
    private static final ArrayList<String> channelWhitelist = new ArrayList<String>(Arrays.asList("com.oppo.market","com.coloros.backuprestore","com.nearme.gamecenter",
            "com.heytap.market","com.oplus.market","com.heytap.appplatform","com.airtelx.airtelkiosk","ru.vk.store"));

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!SecurityCheckHelper.isOOBEOver(context)) {
            SecurityCheckHelper.log("isOOBEOver not over");
            return;
        }
        if(!SecurityCheckHelper.isRegionSupported(context)) {
            SecurityCheckHelper.log("not support region");
            return;
        }
        String action = intent.getAction();
        SecurityCheckHelper.log("action = " + action);
        if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
            handlePackageAdded(context, intent);
        } else if ("oplus.intent.action.OPLUS_START_INSTALL".equals(action)) {
            // nothing to do when an install starts
        }
    }

    private void handlePackageAdded(Context context,Intent intent) {
        String packageName = null;
        String callPackage = null;
        boolean replace = IntentExtras.getBoolean(intent, Intent.EXTRA_REPLACING, false);
        int orientation = context.getResources().getConfiguration().orientation;
        boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
        SecurityCheckHelper.log("replace = " + replace + " | portrait = " + isPortrait);
        // In debug mode replace is forced to false, so updates of existing apps also reach the
        // check.
        if(SecurityCheckHelper.isDebug){
            SecurityCheckHelper.log("replace = true because debug");
            replace = false;
        }
        try {
            // Any exception here, such as missing intent data or an unknown package, is swallowed.
            // packageName or callPackage stay null and the flow continues.
            packageName = intent.getData().getSchemeSpecificPart();
            //get install source
            callPackage = context.getPackageManager().getInstallSourceInfo(packageName)
                    .getInstallingPackageName();
            // An install with no recorded installer is labelled "pc", which is not in the allow
            // list, so it gets checked.
            if (TextUtils.isEmpty(callPackage)) {
                callPackage = "pc";
            }
        } catch (Exception mE) {
        }
        // A null callPackage from a failed lookup is not in the list, so contains returns false
        // and the check can still launch.
        boolean isChannelWhitelist = channelWhitelist.contains(callPackage);
        // Play Store installs stop here when isPlayEnabled is false, whatever the other
        // conditions.
        if (TextUtils.equals(callPackage,"com.android.vending")) {
            if(!SecurityCheckHelper.isPlayEnabled(context)) {
                SecurityCheckHelper.log("play not Enabled return");
                return;
            }
        }
        SecurityCheckHelper.log("isChannelWhitelist = " + isChannelWhitelist +
                " | callPackage =" + callPackage + " | checkPackageName = " + packageName);
        // Example: a fresh install from "com.heytap.market" in portrait is skipped by the allow
        // list, and a fresh install from "pc" in landscape is skipped by orientation.
        if (!replace && isPortrait && !isChannelWhitelist) {
            try {
                // Blocks the thread running onReceive for one second before launching; an
                // interrupt just ends the wait early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // Copies the package URI and extras from the broadcast so the activity sees the same
            // package, and adds the resolved installer under "installerPackageName".
            Intent securityCheck = new Intent(context, SecurityCheckActivity.class);
            securityCheck.setData(intent.getData());
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                securityCheck.putExtras(bundle);
            }
            securityCheck.putExtra("installerPackageName",callPackage);
            // NEW_TASK is required because the activity is started from a receiver's context
            // rather than from an activity.
            securityCheck.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(securityCheck);
        }
    }
}
