/*
 * Runs as a WorkManager job that scans one installed package, named by the "packageName" input,
 * with AntivirusEngine and reports the outcome through subclass hooks. After the name check,
 * doWork calls onScanStarted, scans only if the engine is initialized, then calls exactly one of
 * onScanCompleted or onScanFailed and maps them to success or failure.
 */
package com.avast.android.sdk.antivirus.shield.appinstallshield;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.avast.android.sdk.antivirus.partner.core.AntivirusEngine;
import com.avast.android.sdk.antivirus.partner.core.ScanResult2;
import com.avast.android.sdk.antivirus.partner.core.SdkLogs;

import java.io.File;
import java.util.List;

public abstract class AppInstallShieldWorker extends Worker {

    public AppInstallShieldWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String packageName = getInputData().getString("packageName");
        // A missing or empty name fails the job before any hook runs, so subclasses see no start
        // event for it.
        if (packageName == null || packageName.isEmpty()) {
            return ListenableWorker.Result.failure();
        }

        onScanStarted(packageName);

        List<ScanResult2> results = null;
        if (AntivirusEngine.isInitialized()) {
            results = scanPackage(packageName);
        } else {
            SdkLogs.SCAN.warn("Engine was not initialized.");
        }

        // A null list covers both an uninitialized engine and a package the package manager cannot
        // find, so both cases end in onScanFailed.
        if (results != null) {
            onScanCompleted(packageName, results);
            return ListenableWorker.Result.success();
        } else {
            onScanFailed(packageName);
            return ListenableWorker.Result.failure();
        }
    }

    @Nullable
    private PackageInfo findPackageInfo(@NonNull PackageManager pm, @NonNull String packageName) {
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private List<ScanResult2> scanPackage(@NonNull String packageName) {
        PackageManager pm = getApplicationContext().getPackageManager();
        PackageInfo packageInfo = findPackageInfo(pm, packageName);
        if (packageInfo == null) {
            return null;
        }

        // Scans the APK file at applicationInfo.sourceDir together with its PackageInfo, and the
        // engine's list is returned as the scan result.
        return AntivirusEngine.scan(getApplicationContext(),
                null,
                new File(packageInfo.applicationInfo.sourceDir), // File path
                packageInfo,
                34);
    }

    protected abstract void onScanStarted(@NonNull String packageName);

    protected abstract void onScanCompleted(@NonNull String packageName, @NonNull List<ScanResult2> scanResults);

    protected abstract void onScanFailed(@NonNull String packageName);
}
