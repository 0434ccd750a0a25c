package com.brarilia.mavapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * This class observes whenever a package is added or removed and forwards
 * this information to the APC database and the APK certificate store.
 */
public class APCPackageObserver extends JobIntentService {
    private final static String observerLogTag = APCPackageObserver.class.getName();
    public static String EXTRA_PACKAGE_NAME = "extra_package_name";
    public static String EXTRA_PACKAGE_ACTION = "extra_package_action";

    /**
     * Entry point in package change handler
     * @param ctx application context
     * @param packageName package parameter (changed package, during install/removal)
     * @param action package action (PACKAGE_ADDED, PACKAGE_REMOVED)
     */
    public static void onAppModified(final Context ctx, String packageName, String action) {
        final Intent launch = new Intent();
        launch.putExtra(EXTRA_PACKAGE_NAME, packageName);
        launch.putExtra(EXTRA_PACKAGE_ACTION, action);

        // Job ID 1001 must stay the same for every enqueueWork call for this service class. The
        // work runs later on a background thread through onHandleWork, not in this call.
        enqueueWork(ctx, APCPackageObserver.class, 1001, launch);
    }

    /**
     * This is where the actual job logic is put
     * @param ctx apps context
     * @param intent the intent received starting this job
     */
    public static void synchronizePackageInfo(Context ctx, Intent intent) {
        String packageName;
        String action;

        final Context appContext = ctx;

        // Both extras are required. Because of short-circuit evaluation, action is read only when
        // packageName is non-null; if either is missing, nothing is changed.
        if ((packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME)) == null ||
                (action = intent.getStringExtra(EXTRA_PACKAGE_ACTION)) == null) {
            Log.e(observerLogTag,
                    "Bad Intent. Missing either " + EXTRA_PACKAGE_NAME
                            + " or " + EXTRA_PACKAGE_ACTION);
            return;
        }
        // This returns before touching either store, so avkccert is never updated while apcDb is
        // null.
        if (MavapiAPC.apcDb == null) {
            // Probably mavapi is not initialized
            Log.e(observerLogTag, "MavapiAPC is not initialized");
            return;
        }

        Log.d(observerLogTag, "Received action '" + action + "' for package '" + packageName + "'");
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // Any exception is logged and swallowed, including a package that is already gone. If
            // the database insert throws, the certificate store is not updated either.
            try {
                // insertAll takes an array, so the single new entry is wrapped in a one-element
                // array.
                com.brarilia.mavapi.apc.db.PackageCertEntry newEntry[] = new com.brarilia.mavapi.apc.db.PackageCertEntry[1];
                final PackageManager packageManager = appContext.getPackageManager();
                // GET_SIGNING_CERTIFICATES makes the returned PackageInfo carry the signing data
                // the certificate store needs.
                final PackageInfo newPackageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                newEntry[0] = com.brarilia.mavapi.apc.db.PackageCertEntry.create(
                        appContext,
                        packageManager,
                        newPackageInfo);

                // Add entry to the APC database
                MavapiAPC.apcDb.packageDao().insertAll(newEntry);
                // Add entry to the apk certificate store
                MavapiAPC.avkccert.addPackage(newPackageInfo);
            } catch (Exception e) {
                Log.e(observerLogTag, "Unexpected error: ", e);
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // Removal uses only the package name. If the database delete throws, the certificate
            // store entry is kept.
            try {
                // Remove entry from the APC database and also from the apk certificate store
                MavapiAPC.apcDb.packageDao().deleteByPackageName(packageName);
                MavapiAPC.avkccert.removePackage(packageName);
            } catch (Exception e) {
                Log.e(observerLogTag, "Unexpected error: ", e);
            }
        } else {
            Log.w(observerLogTag, "Unknown action: '" + action + "'");
        }
    }

    /**
     * Main job handler
     * @param intent the intent containing job information
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The application context is passed so the handler is not tied to the service instance.
        synchronizePackageInfo(getApplicationContext(), intent);
    }
 }
