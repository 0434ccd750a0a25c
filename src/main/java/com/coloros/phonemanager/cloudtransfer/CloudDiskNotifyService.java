/*
 * Receives the statuses of a finished batch of uploads and splits the files into successes (status
 * 200) and failures. A background task then measures the successful files, broadcasts the result,
 * posts a notification that opens the cloud disk home screen, hands the successful URIs to
 * CloudFileCleaner, adjusts the transfer counters in CloudTransferManager and reports statistics.
 * The broadcast and the notification need at least one success with a positive total size. The
 * notification work is posted through the inherited b and goes on only when a_2.a yields a package
 * name and c_2.a accepts the intent.
 */
package com.coloros.phonemanager.cloudtransfer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.cloudtransfer.CloudTransferDetailActivity;
import com.coloros.phonemanager.clear.cloudtransfer.CloudTransferManager;
import com.coloros.phonemanager.clear.utils.SizeFormatter;
import com.coloros.phonemanager.clear.statistics.CloudTransferStats.CloudTransferStatistics;
import com.coloros.phonemanager.clear.util.CloudFileCleaner;
import com.coloros.phonemanager.clear.util.FileSizeCalculator;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.common.thread.AsyncExecutor;
import com.heytap.sdk.clouddisk.FileStatusParams;
import com.heytap.sdk.clouddisk.a.a_2;
import com.heytap.sdk.clouddisk.a.c_2;
import com.heytap.sdk.clouddisk.manager.FileTransferBaseService;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传结果的通知中心
 */
public class CloudDiskNotifyService extends FileTransferBaseService {

    private static final String TAG = CloudDiskNotifyService.class.getSimpleName();
    /**
     * Set in onCreate; every later step uses it for sizes, strings, system services and intents,
     * including the posted runnables.
     */
    protected Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Only the sorting of entries runs on the caller's thread. For example, a batch with statuses
     * 200, 200 and 500 gives two success URIs and one fail URI. Everything after that runs in one
     * background task.
     */
    @Override
    protected void a(final List<FileStatusParams> list, final String batchDes) {
        AppLogger.debug(TAG, "onFileUploadBatchFinish: list size = " + list.size() + "; batchDes = " + batchDes);
        final ArrayList<Uri> successUris = new ArrayList<>();
        final ArrayList<Uri> failUris = new ArrayList<>();
        for (FileStatusParams tmp : list) {
            AppLogger.logFormat(TAG, "onFileUploadBatchFinish: %s " +
                    tmp.uploadStatus, tmp.fileUri.toString(),  Log.DEBUG);

            if (tmp.uploadStatus == 200) {
                successUris.add(tmp.fileUri);
            } else {
                failUris.add(tmp.fileUri);
            }
        }
        // 0. cal size
        AsyncExecutor.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Only successful URIs are measured, so failed uploads never affect the count or
                // size thresholds used by the broadcast and the notification.
                long successSize = FileSizeCalculator.calculateSize(appContext, successUris);
                int successCount = successUris.size();
                int failCount = failUris.size();

                AppLogger.debug(TAG, "onFileUploadBatchFinish: "
                        + "successCount " + successCount
                        + " successSize " + successSize
                        + " failCount " + failCount);

                // 1. send broadcast
                sendTransferFinishedBroadcast(successCount, successSize);

                // 2. show notification
                startCloudDriveActivity(successCount, successSize);

                // Only successful URIs are passed to the cleaner; failed URIs are not handed on.
                CloudFileCleaner.clean(appContext, successUris);

                // 4. update transfer counts
                updateWrapper(successUris, failUris, list.size());

                // 5. 埋点
                CloudTransferStatistics.reportBatchResult(appContext, batchDes, list.size(), successCount);
            }
        });
    }

    /**
     * The pending counter drops by the whole batch size, counting successes and failures alike, so
     * currentNum 5 with a batch of 3 becomes 2. A counter already at 0 or below is left as it is,
     * but updateFinished still runs.
     */
    private void updateWrapper(List<Uri> successUris, List<Uri> failUris, int removeCount) {
        int currentNum = CloudTransferManager.getInstance().getCurrentNum();
        if (currentNum > 0) {
            AppLogger.debug(TAG, "updateWrapperForFinishedBatch: currentNum " + currentNum + " removeCount " + removeCount);
            CloudTransferManager.getInstance().setCurrentNum(currentNum - removeCount);
        }
        CloudTransferManager.getInstance().updateFinished(successUris, failUris);
    }

    private void sendTransferFinishedBroadcast(int count, long size) {
        // Both a positive count and a positive size are needed, so a batch whose successes measure
        // 0 bytes sends nothing.
        if (count > 0 && size > 0) {
            AppLogger.debug(TAG, "sendBroadcastToActivity: ");
            Intent intent = new Intent();
            intent.setAction("com.coloros.phonemanager.clear.cloudtransfer.transferfinished");
            intent.setClass(appContext, CloudTransferDetailActivity.class);
            intent.putExtra("success_transfer_count", count);
            intent.putExtra("success_transfer_size", size);
            // Sent through LocalBroadcastManager, so only receivers registered in this process get
            // it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private void startCloudDriveActivity(int count, long size) {
        if (count > 0 && size > 0) {
            // The package lookup and the notification run in a Runnable posted through b, not
            // directly on the background thread.
            this.b.post(new Runnable() {
                @Override
                public void run() {
                    String packageName = a_2.a(appContext);
                    // An empty package name ends this step with an error log and no notification.
                    if (TextUtils.isEmpty(packageName)) {
                        AppLogger.error(TAG, "startCloudDriverActivity. cloud not installed.");
                        return;
                    }
                    Intent intent = new Intent("cloud.intent.action.clouddisk.home");
                    intent.setPackage(packageName);
                    intent.putExtra("from_package", appContext.getPackageName());
                    // The notification appears only when c_2.a returns true for this context and
                    // intent.
                    if (c_2.a(
                            appContext, intent)) {
                        showNotification2(count, size, intent);
                    }
                }
            });
        }

    }

    /**
     * The channel is created again on every call; Android treats a repeated channel id as an
     * update of the existing channel, and the builder uses the same "channel_1" id.
     */
    private void showNotification2(int count, long size, Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建 通知渠道
        NotificationChannel channel = new NotificationChannel(
                "channel_1",
                appContext.getString(R.string.clear_notification_channel_des),
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
        String title = appContext.getString(R.string.clear_cloud_transfer_notification_finish_title);
        // count is passed twice: first to pick the quantity form, then as the first format
        // argument, with the formatted size as the second.
        String description = appContext.getResources().getQuantityString(R.plurals.clear_cloud_transfer_notification_finish_description, count, count, SizeFormatter.formatSize(appContext, size));

        Notification.Builder builder = new Notification.Builder(appContext, "channel_1")
                .setSmallIcon(R.drawable.ic_app)
                .setContentTitle(title)
                .setContentText(description)
                .setStyle(new Notification.BigTextStyle().bigText(description))
                .setAutoCancel(true);
        // Because the request code is fixed at 2 and FLAG_UPDATE_CURRENT is set, each new pending
        // intent updates the earlier one's extras instead of adding another.
        PendingIntent p = PendingIntent.getActivity(appContext, 2, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(p);
        Notification notification = builder.build();
        // With the fixed id 2200, each batch's notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(2200, notification);
        AppLogger.debug(TAG, "showNotification() with count " + count + " size " + size);
    }

}
