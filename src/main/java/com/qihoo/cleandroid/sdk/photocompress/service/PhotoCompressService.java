/*
 * A bound service that exposes photo compression over a binder and passes each request to
 * PhotoCompressHelper with the application context. A client's stopService call, or the service's
 * own destruction, schedules its process to be killed 100 ms later on the main looper.
 */
package com.qihoo.cleandroid.sdk.photocompress.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import mobilesmart.sdk.IPhotoCompressService;
import mobilesmart.sdk.PhotoCompressHelper;

public class PhotoCompressService extends Service {
    public final static String ACTION_CLEAR_SERVICE = "ACTION_CLEAR_SERVICE";

    private Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, which runs before onBind, so compress always has a context.
        mContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        killProcessDelayed();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Binder calls arrive on binder threads; compress returns the helper's int result to the
     * client.
     */
    private final IPhotoCompressService.Stub mBinder = new IPhotoCompressService.Stub() {

        @Override
        public int compress(String path, String cmd) throws RemoteException {
            return PhotoCompressHelper.compress(mContext, path, cmd);
        }

        @Override
        public void stopService() throws RemoteException {
            killProcessDelayed();
        }
    };

    // Kills this service's process shortly after the call returns.
    private void killProcessDelayed() {
        // Posting to the main looper works from binder threads too, and the delay gives a remote
        // stopService call time to return.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 100);
    }

}
