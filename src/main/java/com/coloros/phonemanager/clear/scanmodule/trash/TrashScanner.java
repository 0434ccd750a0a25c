/*
 * Binds the chosen scan service in its constructor and, once the connection arrives, starts the
 * scan on a new thread; every hit the callback reports goes into one ScanDetail. A single-count
 * latch marks the end, opened by the service's finish, a failed call, a disconnect, a failed bind
 * or stop. getResult waits on that latch for at most 120 seconds, cancels a scan still running,
 * unbinds and returns the detail. Hits arriving after the latch opens are ignored.
 */
package com.coloros.phonemanager.clear.scanmodule.trash;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.coloros.phonemanager.clear.model.ClearConfig;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.common.scanprotocol.item.ScanDetail;
import com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear.QHTrashScanService;
import com.coloros.phonemanager.library.cleansdk_tms.trashclear.TMTrashScanService;
import com.coloros.phonemanager.safesdk.aidl.ITrashScan;
import com.coloros.phonemanager.safesdk.aidl.ScanCallback;
import com.coloros.phonemanager.safesdk.aidl.TrashInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One trash scan through the clean service of the configured clean SDK: made, it binds the service
 * and scans; {@link #getResult()} waits for the end of the scan. The service connects on the main
 * thread, so the result is waited for on another one.
 */
public class TrashScanner {
    private static final String TAG = "TrashScanner";
    /** The QH service's full scan; the TMS service always scans the whole disk. */
    private static final int SCAN_TYPE_FULL = 12;
    private static final long SCAN_TIMEOUT_SECONDS = 120;

    private final Context context;
    private final ScanDetail detail = new ScanDetail();
    private final CountDownLatch finished = new CountDownLatch(1);
    private ITrashScan service;
    /**
     * Records whether unbindService is still owed, so release unbinds at most once however many
     * paths reach it.
     */
    private boolean bound;

    private final ScanCallback callback = new ScanCallback.Stub() {
        @Override
        public void onProgress(int finished, int total, String message) {
        }

        @Override
        public void onJunkFound(int category, TrashInfo info, List<TrashInfo> subInfoList) {
            add(info);
        }

        @Override
        public void onFinished() {
            finish();
        }

        @Override
        public void onDirectoryChange(int finished, int total, String path) {
        }

        @Override
        public void onTrashFound(int type, TrashInfo info) {
            add(info);
        }

        @Override
        public void onTrashFound(int type, TrashInfo info, List<Integer> extras) {
            add(info);
        }

        @Override
        public void finish() {
            finished.countDown();
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ITrashScan.Stub.asInterface(binder);
            // init and scan run on their own thread, not on the main thread where
            // onServiceConnected is called and where a wait for the result would block the
            // connection.
            new Thread(() -> {
                try {
                    service.init();
                    service.scan(SCAN_TYPE_FULL, new int[0], 0, callback);
                } catch (RemoteException e) {
                    AppLogger.error(TAG, "scan failed " + e);
                    // A failed init or scan opens the latch, so getResult returns at once with
                    // whatever was added, usually nothing.
                    finished.countDown();
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // If the service's process dies, the wait ends with what was gathered so far.
            finished.countDown();
        }
    };

    public TrashScanner(Context context) {
        this.context = context.getApplicationContext();
        Class<?> serviceClass = ClearConfig.getScanType(context) == ClearConfig.SCAN_TYPE_TMS
                ? TMTrashScanService.class : QHTrashScanService.class;
        bound = this.context.bindService(new Intent(this.context, serviceClass), connection, Context.BIND_AUTO_CREATE);
        // A false return means no connection will come, so the latch opens now and getResult
        // returns an empty detail without waiting.
        if (!bound) {
            finished.countDown();
        }
    }

    private synchronized void add(TrashInfo info) {
        // Shares this object's lock with getResult's return, and drops hits that arrive after the
        // latch opened, so a late callback does not add to a finished result.
        if (finished.getCount() == 0) {
            return;
        }
        detail.paths.add(info.mPath);
        detail.size += info.mSize;
    }

    public void stop() {
        try {
            // A cancel is sent only while a service is connected and the scan has not ended; a
            // RemoteException is logged, and the stop still goes on.
            if (service != null && finished.getCount() > 0) {
                service.cancel();
            }
        } catch (RemoteException e) {
            AppLogger.error(TAG, "cancel failed " + e);
        }
        // The latch opens even if the cancel failed, so a thread waiting in getResult wakes.
        finished.countDown();
        release();
    }

    public ScanDetail getResult() {
        try {
            // The boolean from await is not used; the latch count checked below tells a finished
            // scan from a timeout, and an interrupt keeps the thread's flag set and falls through
            // the same way.
            finished.await(SCAN_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (finished.getCount() > 0) {
            // A count still above zero means a timeout or an interrupt, so the scan is cancelled;
            // after 120 s without a finish, the paths gathered so far are returned.
            stop();
        }
        // Unbinds after every result, so one TrashScanner serves a single scan.
        release();
        synchronized (this) {
            return detail;
        }
    }

    private synchronized void release() {
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
    }
}
