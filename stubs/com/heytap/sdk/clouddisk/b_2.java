// Stand-in for the cloud-disk SDK's upload callback (vendor AIDL interface, not served).
package com.heytap.sdk.clouddisk;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface b_2 extends IInterface {
    /** The enqueue result: whether the files were queued, and how many. */
    void a(boolean success, int count) throws RemoteException;

    /** Upload progress of one file, 0 to 1. */
    void a(Uri sourceFileUri, double progress) throws RemoteException;

    /** One file uploaded. */
    void a(Uri sourceFileUri) throws RemoteException;

    /** One file failed. */
    void a(Uri sourceFileUri, String errorMsg) throws RemoteException;

    /** One file paused. */
    void b(Uri sourceFileUri) throws RemoteException;

    /** The callback's stub, the side the app implements. */
    abstract class a_2 extends Binder implements b_2 {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
