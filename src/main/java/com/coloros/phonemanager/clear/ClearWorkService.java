/*
 * Runs a background update of one cleaning SDK, chosen by the ClearConfig scan type, and stops
 * itself once pendingCount falls to zero or below. Each start command posts message 1001 with the
 * intent's flag extra. Its handler raises pendingCount and, for flag 1, dispatches the update; for
 * any other flag it schedules message 1002 one second later. Message 1002 lowers pendingCount.
 * Depending on the path, the balancing 1002 comes from the dispatch itself, the missing-SDK
 * branch, the TM update-end callback or the QH worker thread.
 */
package com.coloros.phonemanager.clear;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.coloros.phonemanager.clear.model.ClearConfig;
import com.coloros.phonemanager.clear.utils.CloudFileCleaner;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.safesdk.aidl.IClearTrashService;
import com.coloros.phonemanager.safesdk.aidl.IClearTrashUpdateCallback;
import com.coloros.phonemanager.safesdk.aidl.IUpdateService;

public class ClearWorkService extends Service {
    private static final String TAG = "ClearWorkService";
    /**
     * Handled by onUpdateResult, which counts a new task.
     */
    private static final int MSG_TASK_FINISHED = 1001;
    /**
     * Handled by onTaskFinished, which ends one counted task.
     */
    private static final int MSG_UPDATE_SDK = 1002;

    private boolean tmBound;
    private IClearTrashService tmService;
    /**
     * Changed only inside handler messages, so binder callbacks and worker threads reach it solely
     * by sending messages.
     */
    private int pendingCount;
    private boolean qhBound;
    private IUpdateService qhService;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message message = handler.obtainMessage(MSG_TASK_FINISHED);
        // A null intent leaves arg1 at 0, and an intent without the extra gives -1. Both take the
        // delayed-decrement path.
        if (intent != null) {
            message.arg1 = intent.getIntExtra("intent_extra_flag", -1);
        }
        handler.sendMessage(message);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Dropping queued messages also drops any pending decrement, which no longer matters once
        // the service is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Example: with nothing pending, flag 1 makes the count 1 and dispatches. Any other flag also
     * makes it 1, and the 1002 sent a second later brings it back to 0, stopping the service.
     */
    private void onUpdateResult(int result) {
        pendingCount++;
        if (result != 1) {
            handler.sendEmptyMessageDelayed(MSG_UPDATE_SDK, 1000);
        } else {
            dispatchUpdate();
        }
    }

    private void onTaskFinished() {
        // The count is lowered before the test. Going from 1 to 0 stops the service, and a count
        // already at 0 drops to -1 and stops it too.
        if (--pendingCount <= 0) {
            stopSelf();
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_TASK_FINISHED:
                    onUpdateResult(message.arg1);
                    break;
                case MSG_UPDATE_SDK:
                    onTaskFinished();
                    break;
            }
        }
    };

    private void dispatchUpdate() {
        // Scan types other than 2, 4 and 8 dispatch nothing and only post their decrement.
        int type = ClearConfig.getScanType(this);
        if (type == 2) {
            updateTmSdk();
        } else if (type == 4) {
            updateQhTrash();
        } else if (type == 8) {
            // Type 8 hands the work to a separate service by intent and does not wait for it. Its
            // decrement is posted straight away.
            updateBrariliaSdk();
            handler.sendEmptyMessage(MSG_UPDATE_SDK);
        } else {
            handler.sendEmptyMessage(MSG_UPDATE_SDK);
        }
    }

    private void updateBrariliaSdk() {
        AppLogger.info(TAG, "updateBrariliaSdkData: update sdk");
        Intent intent = new Intent(
                "com.coloros.phonemanager.action.BRARILIA_UPDATE_SDK");
        intent.setPackage(getPackageName());
        startService(intent);
    }

    private void updateTmSdk() {
        // Drops any earlier TM binding first, so each update binds afresh and gets a new
        // onServiceConnected.
        unbindTmService();
        // 0: SDK present, 1: SDK must be upgraded first, 2: SDK missing
        int result = CloudFileCleaner.checkSdkState(this, "com.coloros.phonemanager");
        if (result == 0) {
            bindTmService();
        } else if (result == 1) {
            CloudFileCleaner.upgradeSdk(this, "com.coloros.phonemanager");
            bindTmService();
        } else if (result == 2) {
            // The missing-SDK path posts its decrement here; the bind paths post theirs when the
            // update ends.
            AppLogger.debug(TAG, "updateTmSdkData() TM_SDK is not exist!");
            handler.sendEmptyMessage(MSG_UPDATE_SDK);
        }
    }

    private void bindTmService() {
        Intent intent = new Intent("com.coloros.phonemanager.cleartrashservice");
        intent.setPackage("com.coloros.phonemanager");
        // BIND_AUTO_CREATE creates the remote service if needed. The rest of the update continues
        // in tmConnection.onServiceConnected.
        bindService(intent, tmConnection, BIND_AUTO_CREATE);
    }

    private void unbindTmService() {
        if (tmBound) {
            tmBound = false;
            unbindService(tmConnection);
        }
    }

    private void updateQhTrash() {
        unbindQhService();
        bindQhService();
    }

    private void bindQhService() {
        Intent intent = new Intent("com.coloros.phonemanager.action.QH_TRASH_UPDATE");
        intent.setPackage("com.coloros.phonemanager");
        bindService(intent, qhConnection, BIND_AUTO_CREATE);
    }

    private void unbindQhService() {
        if (qhBound) {
            unbindService(qhConnection);
            qhBound = false;
        }
    }

    ServiceConnection tmConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            tmBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Connection callbacks run on the main thread, so the five-second wait and the remote
            // init and updateRule calls run on a new thread instead. The decrement for this path
            // comes later through tmCallback. Exceptions from these calls are logged.
            tmBound = true;
            tmService = IClearTrashService.Stub.asInterface(service);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (tmService != null) {
                        try {
                            Thread.sleep(5000);
                            tmService.init();
                            tmService.updateRule(tmCallback);
                        } catch (Exception e) {
                            AppLogger.error(TAG, "update TMCleaner release " + e);
                        }
                    }
                }
            }).start();
        }
    };

    /**
     * Logs the argument and posts the decrement that ends this update.
     */
    IClearTrashUpdateCallback.Stub tmCallback = new IClearTrashUpdateCallback.Stub() {
        @Override
        public void onUpdateEnd(int arg0) {
            // Called over binder; sending a message moves the decrement onto the handler's thread.
            AppLogger.info(TAG, "updateTmSdkData(): arg0 = " + arg0);
            handler.sendEmptyMessage(MSG_UPDATE_SDK);
        }
    };

    ServiceConnection qhConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            qhBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // As with TM, the remote doUpdate runs on a new thread after a five-second wait. The
            // decrement is posted once it returns, whatever result it reports.
            qhBound = true;
            qhService = IUpdateService.Stub.asInterface(service);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (qhService != null) {
                        try {
                            Thread.sleep(5000);
                            int result = qhService.doUpdate();
                            AppLogger.debug(TAG, "QHUpdater update result " + result);
                            handler.sendEmptyMessage(MSG_UPDATE_SDK);
                        } catch (Exception e) {
                            AppLogger.error(TAG, "update TMCleaner version " + e);
                        }
                    }
                }
            }).start();
        }
    };
}
