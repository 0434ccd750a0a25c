// Stand-in for the cloud-disk SDK's upload queue and the cloud drive app behind it (vendor SDK and
// app, not served). It records the files it is asked to upload, "uploads" each by reading it (a
// file that cannot be read fails), and then reports the batch to the app's FileTransferBaseService
// the way the cloud drive app does, by starting it.
package com.heytap.sdk.clouddisk.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;

import com.heytap.sdk.clouddisk.FileStatusParams;
import com.heytap.sdk.clouddisk.b_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileTransferManager {
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FAILED = 500;
    private static final List<Uri> ENQUEUED = new CopyOnWriteArrayList<>();
    private static final AtomicInteger BATCHES = new AtomicInteger();

    private FileTransferManager() {
    }

    /** Queues the files, answers the callback, then uploads them on a thread of the queue. */
    public static void enqueueUpload(Context context, List<Uri> uris, b_2 callback) {
        Context app = context.getApplicationContext();
        List<Uri> batch = new ArrayList<>(uris);
        ENQUEUED.addAll(batch);
        new Thread(() -> {
            try {
                callback.a(true, batch.size());
                List<FileStatusParams> result = new ArrayList<>();
                for (Uri uri : batch) {
                    result.add(new FileStatusParams(uri, upload(app, uri, callback)));
                }
                reportBatchFinish(app, result, "batch_" + BATCHES.incrementAndGet());
            } catch (RemoteException e) {
                // the app's callback is gone; the batch is dropped
            }
        }, "clouddisk-upload").start();
    }

    private static int upload(Context context, Uri uri, b_2 callback) throws RemoteException {
        try (InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[64 * 1024];
            while (in.read(buffer) >= 0) {
                // the bytes go to the cloud drive
            }
            callback.a(uri, 1.0);
            callback.a(uri);
            return STATUS_SUCCESS;
        } catch (IOException | RuntimeException e) {
            callback.a(uri, String.valueOf(e.getMessage()));
            return STATUS_FAILED;
        }
    }

    /** Reports a finished batch to the app's cloud-disk service. */
    public static void reportBatchFinish(Context context, List<FileStatusParams> list, String batchDes) {
        ArrayList<Uri> uris = new ArrayList<>();
        int[] status = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            uris.add(list.get(i).fileUri);
            status[i] = list.get(i).uploadStatus;
        }
        context.startService(new Intent(FileTransferBaseService.ACTION_UPLOAD_BATCH_FINISH)
                .setPackage(context.getPackageName())
                .putParcelableArrayListExtra(FileTransferBaseService.EXTRA_FILE_URIS, uris)
                .putExtra(FileTransferBaseService.EXTRA_UPLOAD_STATUS, status)
                .putExtra(FileTransferBaseService.EXTRA_BATCH_DES, batchDes));
    }

    /** Every file the app has asked to upload, in order. */
    public static List<Uri> getEnqueued() {
        return new ArrayList<>(ENQUEUED);
    }
}
