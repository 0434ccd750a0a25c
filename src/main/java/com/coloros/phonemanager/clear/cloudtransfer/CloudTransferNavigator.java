/*
 * Collects file URIs for upload in a shared list and hands them to
 * FileTransferManager.enqueueUpload as one batch. It also opens the cloud drive's home page for
 * each of its transfer-page requests.
 */
package com.coloros.phonemanager.clear.cloudtransfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.coloros.phonemanager.common.log.AppLogger;
import com.heytap.sdk.clouddisk.a.a_2;
import com.heytap.sdk.clouddisk.a.c_2;
import com.heytap.sdk.clouddisk.b_2;
import com.heytap.sdk.clouddisk.manager.FileTransferManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The way to the cloud drive: the files prepared for upload go to its queue in one batch, and its
 * transfer pages open in the cloud drive app.
 */
public final class CloudTransferNavigator {
    private static final String TAG = "CloudTransferNavigator";
    /**
     * Shared by all callers and guarded by the class lock, since both methods that touch it are
     * static synchronized.
     */
    private static final List<Uri> PREPARED = new ArrayList<>();
    /**
     * The application context from the last prepareUri. enqueueUpload uses it, so a batch needs at
     * least one prepareUri before it.
     */
    private static Context appContext;

    private CloudTransferNavigator() {
    }

    /** Adds the file to the next upload batch. */
    public static synchronized void prepareUri(Context context, Uri uri) {
        appContext = context.getApplicationContext();
        PREPARED.add(uri);
    }

    /** Hands the prepared files to the cloud drive's queue; the callback hears of the result. */
    public static synchronized void enqueueUpload(b_2 callback) {
        // Copied and cleared under the lock, so a file prepared during the hand-off goes into the
        // next batch.
        List<Uri> batch = new ArrayList<>(PREPARED);
        PREPARED.clear();
        FileTransferManager.enqueueUpload(appContext, batch, callback);
    }

    public static void notifyEnqueueResult() {
        AppLogger.debug(TAG, "notifyEnqueueResult");
    }

    public static void reportTransfer(List<Uri> uris, long size, String category) {
        AppLogger.info(TAG, "transfer " + category + " files " + uris.size() + " size " + size);
    }

    /**
     * The three open methods all go to the same home page.
     */
    public static void openTransferList(Context context) {
        openCloudDisk(context);
    }

    public static void openUploadPage(Context context) {
        openCloudDisk(context);
    }

    public static void startCloudDiskTransferPage(Context context) {
        openCloudDisk(context);
    }

    private static void openCloudDisk(Context context) {
        Intent intent = new Intent("cloud.intent.action.clouddisk.home")
                .setPackage(a_2.a(context))
                .putExtra("from_package", context.getPackageName());
        // Starting an activity from a context that is not an Activity needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When this check fails, nothing opens and only a warning is logged.
        if (c_2.a(context, intent)) {
            context.startActivity(intent);
        } else {
            AppLogger.warn(TAG, "the cloud drive app is not installed");
        }
    }
}
