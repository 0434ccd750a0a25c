/*
 * Ties one CleanManager's lifetime to the binding. Every onBind releases the previous manager
 * before asking the subclass for a fresh one, and unbind or destroy release it, so at most one
 * manager is live.
 */
package com.coloros.phonemanager.library_clean.core.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.phonemanager.common.log.AppLogger;

/**
 * Base of the clean SDK services: each binding gets the binder of a new manager, and the manager
 * is released when the clients unbind or the service goes away.
 */
public abstract class AbsSelfProtectService extends Service {
    private static final String TAG = "AbsSelfProtectService";
    private CleanManager mManager;

    public abstract CleanManager newInstance();

    @Override
    public IBinder onBind(Intent intent) {
        // Without this, a second onBind with no unbind in between would leave the earlier binder
        // unreleased.
        release();
        mManager = newInstance();
        return mManager.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        release();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * The null check makes unbind followed by destroy release only once.
     */
    private void release() {
        if (mManager != null) {
            AppLogger.debug(TAG, "release " + getClass().getSimpleName());
            mManager.releaseBinder();
            mManager = null;
        }
    }
}
