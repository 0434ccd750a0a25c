/*
 * Scans one package through a bound scan service and deletes the files of chosen categories.
 * startScan binds, runs the scan on a new thread and adds each category's file sizes and counts.
 * Then, on the main thread, it unbinds, keeps the file lists in files and calls onScanFinished.
 * clean takes those lists for the selected categories, deletes the files on another thread and
 * posts the freed size to onCleanFinished. Until a scan has finished, files is empty and clean
 * deletes nothing.
 */
package com.coloros.phonemanager.clear.specialclear.qh;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.cleaner.CleanerScanService;
import com.coloros.phonemanager.safesdk.aidl.IProfessionalScan;
import com.coloros.phonemanager.safesdk.aidl.IScanCallback;
import com.coloros.phonemanager.safesdk.aidl.QHProfessionalCategory;
import com.coloros.phonemanager.safesdk.aidl.QHProfessionalInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The special clean of one app through the QH SDK's app scan service: the app's file categories
 * with their files, and the clean of the selected categories. The listener is called on the main
 * thread.
 */
public class QHCleanHelper {
    private static final String TAG = "QHCleanHelper";

    public interface Listener {
        void onScanFinished(List<QHProfessionalCategory> categories);

        void onCleanFinished(long size);
    }

    private final Context context;
    private final String packageName;
    private final Listener listener;
    /**
     * Every listener call and every write to files go through this handler, so they all happen on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * File lists by category id from the last finished scan. The map is replaced as a whole each
     * time and read by clean.
     */
    private final Map<Integer, List<QHProfessionalInfo>> files = new HashMap<>();

    public QHCleanHelper(Activity activity, String packageName, Listener listener) {
        // Keeps only the application context, which also does the binding and the unbinding.
        this.context = activity.getApplicationContext();
        this.packageName = packageName;
        this.listener = listener;
    }

    /** Binds the scan service and scans the app off the main thread. */
    public void startScan() {
        // Each call binds a new connection, which is unbound once its scan result has been posted
        // back; BIND_AUTO_CREATE starts the service if it is not running.
        context.bindService(new Intent(context, CleanerScanService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Kept so the worker's result post can unbind this same connection.
                ServiceConnection connection = this;
                IProfessionalScan scanner = IProfessionalScan.Stub.asInterface(binder);
                // The scan runs on its own thread so the main thread never waits on the service.
                new Thread(() -> {
                    List<QHProfessionalCategory> categories = new ArrayList<>();
                    Map<Integer, List<QHProfessionalInfo>> found = new HashMap<>();
                    try {
                        // Only this package is scanned. The totals below are worked out once scan
                        // returns, so they count only the callbacks delivered by then.
                        scanner.scan(Collections.singletonList(packageName), new IScanCallback.Stub() {
                            @Override
                            public void onCategoryScanned(String packageName, QHProfessionalCategory category) {
                                categories.add(category);
                            }

                            @Override
                            public void onInfoListScanned(int categoryId, List<QHProfessionalInfo> infoList) {
                                // A category's files may arrive in more than one call;
                                // computeIfAbsent creates the list on the first call and later
                                // calls add to it.
                                found.computeIfAbsent(categoryId, id -> new ArrayList<>()).addAll(infoList);
                            }
                        });
                    } catch (RemoteException e) {
                        // After a failure, whatever arrived so far, possibly nothing, is still
                        // posted, and the activity then shows an empty list.
                        AppLogger.error(TAG, "scan failed: " + e);
                    }
                    // Categories come with size 0; their files follow.
                    for (QHProfessionalCategory category : categories) {
                        // A category whose files never arrived keeps its own size. For example,
                        // files of 100 and 250 bytes add 350 to mSize and 2 to mCount.
                        for (QHProfessionalInfo info : found.getOrDefault(category.mCategoryID, Collections.emptyList())) {
                            category.mSize += info.mSize;
                            category.mCount++;
                        }
                    }
                    mainHandler.post(() -> {
                        // Unbinds before the listener runs, because the result is already gathered
                        // and the service is no longer needed.
                        context.unbindService(connection);
                        files.clear();
                        files.putAll(found);
                        listener.onScanFinished(categories);
                    });
                }, TAG).start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /** Deletes the files of the selected categories off the main thread. */
    public void clean(List<QHProfessionalCategory> categories) {
        // Built on the calling thread, which reads files; when the activity calls this from its
        // button, that is the main thread.
        List<QHProfessionalInfo> chosen = new ArrayList<>();
        for (QHProfessionalCategory category : categories) {
            // Unselected categories, and those the last scan found no files for, are left out.
            if (category.mSelected && files.containsKey(category.mCategoryID)) {
                chosen.addAll(files.get(category.mCategoryID));
            }
        }
        new Thread(() -> {
            long size = 0;
            for (QHProfessionalInfo info : chosen) {
                // Only files actually deleted count: with files of 100 and 250 bytes, if the
                // 250-byte one is not deleted, 100 is reported.
                if (new File(info.mPath).delete()) {
                    size += info.mSize;
                }
            }
            long cleaned = size;
            // Posted even when nothing was chosen, with 0, so the caller always hears back.
            mainHandler.post(() -> listener.onCleanFinished(cleaned));
        }, TAG).start();
    }
}
