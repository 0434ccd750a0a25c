/*
 * Exposes an ISupplyService binder that runs two kinds of QH trash scan: one for a single
 * installed package and one for a list of uninstalled packages. Each scan converts the SDK's
 * TrashInfo entries for the client and delivers them to the caller's callback. Both scans share
 * the IClearApp scanner in mAppScanner. The constructor creates it, and each list scan replaces
 * it, so a later single-package scan uses whichever scanner was set last.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.library_clean.core.common.CleanManager2;
import com.coloros.phonemanager.safesdk.aidl.AppListTrashCallback;
import com.coloros.phonemanager.safesdk.aidl.AppTrashCallback;
import com.coloros.phonemanager.safesdk.aidl.ISupplyService;
import com.qihoo.cleandroid.sdk.i.appclear.IClearApp;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * QH trash supply business: trash scanning of a single app and of uninstalled apps.
 */
public class QHTrashSupplyManager implements CleanManager2 {
    private static final String TAG = "QHTrashSupplyManager";
    private Context mContext;
    /**
     * Set in the constructor and replaced on every scanAppListTrash call; it can be null if the
     * SDK returns none.
     */
    private IClearApp mAppScanner;
    private ISupplyService.Stub mSupplyBinder = new ISupplyService.Stub() {
        @Override
        public void scanAppTrash(String packageName, AppTrashCallback scanCallback) throws RemoteException {
            // On an empty name, a missing scanner or a null callback, the call only logs a message
            // and returns.
            if (TextUtils.isEmpty(packageName)) {
                AppLogger.w(QHTrashSupplyManager.TAG, "scanAppTrash() packageName is null");
            } else if (QHTrashSupplyManager.this.mAppScanner == null) {
                AppLogger.w(QHTrashSupplyManager.TAG, "scanAppTrash() IClearApp is null");
            } else if (scanCallback == null) {
                AppLogger.e(QHTrashSupplyManager.TAG, "scanAppTrash() scanCallback is null");
            } else {
                // Runs synchronously on the binder thread; the null second argument is passed as
                // is to the SDK.
                List<TrashInfo> result = QHTrashSupplyManager.this.mAppScanner.scanAppTrash(packageName, null);
                // Empty or null results never reach the client; no callback is made in that case.
                if (result == null || result.isEmpty()) {
                    AppLogger.i(QHTrashSupplyManager.TAG, "scanAppTrash() result is null");
                    return;
                }
                ArrayList<com.coloros.phonemanager.safesdk.aidl.TrashInfo> results = new ArrayList<>();
                for (TrashInfo info : result) {
                    if (info != null) {
                        results.add(QHTrashConverter.convertTrashInfo(info));
                    }
                }
                // All converted entries go out in one callback; null entries from the SDK are
                // skipped.
                scanCallback.onScanResult(packageName, results);
            }
        }

        @Override
        public void scanAppListTrash(List<String> packageList, AppListTrashCallback scanCallback) throws RemoteException {
            if (packageList == null || packageList.isEmpty()) {
                AppLogger.w(QHTrashSupplyManager.TAG, "scanAppListTrash() packageList is null");
                return;
            }
            // A fresh scanner is fetched on every call, and it also replaces the one scanAppTrash
            // uses.
            QHTrashSupplyManager.this.mAppScanner = ClearSDKUtils.getClearAppImpl(QHTrashSupplyManager.this.mContext);
            if (QHTrashSupplyManager.this.mAppScanner == null) {
                AppLogger.w(QHTrashSupplyManager.TAG, "scanAppListTrash() IClearApp is null");
                return;
            }
            List<TrashInfo> result = QHTrashSupplyManager.this.mAppScanner.scanUninstalledAppTrash(packageList);
            if (result == null || result.isEmpty()) {
                AppLogger.i(QHTrashSupplyManager.TAG, "scanAppListTrash() result is null");
                return;
            }
            for (TrashInfo info : result) {
                // Each entry is sent as a separate callback keyed by its packageName; with a null
                // callback the scan still runs but nothing is sent.
                if (!(info == null || scanCallback == null)) {
                    scanCallback.onAppResult(info.packageName, QHTrashConverter.convertTrashInfo(info));
                }
            }
        }
    };

    public QHTrashSupplyManager(Context context) {
        this.mContext = context.getApplicationContext();
        // Uses the context as passed, while mContext keeps the application context that later
        // scans use.
        this.mAppScanner = ClearSDKUtils.getClearAppImpl(context);
    }

    @Override
    public IBinder getBinder() {
        return this.mSupplyBinder;
    }

    @Override
    public void releaseBinder() {
        try {
            AppLogger.d(TAG, "releaseBinder()");
            destroy();
        } catch (Exception e) {
            AppLogger.e(TAG, "exception:" + e);
        }
    }

    /**
     * Has no body, so releaseBinder leaves the scanner and the binder as they were.
     */
    public void destroy() {
    }
}
