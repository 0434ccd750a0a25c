/*
 * Exposes the QH SDK updater through an IUpdateService binder, with each binder call delegated to
 * the IUpdate instance obtained when the manager is built. Every call first checks mUpdater. Once
 * destroy has stopped the updater and set it to null, the setters do nothing and doUpdate returns
 * -1. releaseBinder routes to destroy, so this happens when the binder is released.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.library_clean.core.common.CleanManager2;
import com.coloros.phonemanager.safesdk.aidl.IUpdateService;
import com.qihoo.cleandroid.sdk.i.IUpdate;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

/**
 * QH trash update business.
 */
public class QHTrashUpdateManager implements CleanManager2 {
    private static final String TAG = "QHTrashSupplyManager";
    private IUpdate mUpdater;
    private IUpdateService.Stub mUpdateBinder = new IUpdateService.Stub() {
        @Override
        public int doUpdate() throws RemoteException {
            if (QHTrashUpdateManager.this.mUpdater != null) {
                return QHTrashUpdateManager.this.mUpdater.doUpdate();
            }
            AppLogger.w(QHTrashUpdateManager.TAG, "update() mUpdater is null!");
            // -1 signals that no updater exists; any other value comes straight from the SDK.
            return -1;
        }

        @Override
        public void stopUpdate() throws RemoteException {
            if (QHTrashUpdateManager.this.mUpdater != null) {
                QHTrashUpdateManager.this.mUpdater.stopUpdate();
            }
        }

        @Override
        public void setAutoUpdate(boolean autoUpdate, long interval) throws RemoteException {
            if (QHTrashUpdateManager.this.mUpdater != null) {
                // Auto-update and its interval are set together in two calls; the interval is
                // passed through unchanged.
                QHTrashUpdateManager.this.mUpdater.setAutoUpdate(autoUpdate);
                QHTrashUpdateManager.this.mUpdater.setAutoUpdateInterval(interval);
            }
        }

        @Override
        public void setUpdateOnlyByWifi(boolean onlyWifi) throws RemoteException {
            if (QHTrashUpdateManager.this.mUpdater != null) {
                QHTrashUpdateManager.this.mUpdater.setUpdateOnlyByWifi(onlyWifi);
            }
        }
    };

    public QHTrashUpdateManager(Context context) {
        this.mUpdater = ClearSDKUtils.getUpdateImpl(context.getApplicationContext());
    }

    @Override
    public IBinder getBinder() {
        return this.mUpdateBinder;
    }

    @Override
    public void releaseBinder() {
        try {
            AppLogger.d(TAG, "releaseBinder()");
            destroy();
        } catch (Exception e) {
            AppLogger.e(TAG, "release exception:" + e);
        }
    }

    /**
     * Stops any update in progress before the reference is dropped; a second call finds null and
     * does nothing.
     */
    public void destroy() {
        if (this.mUpdater != null) {
            this.mUpdater.stopUpdate();
            this.mUpdater = null;
        }
    }
}
