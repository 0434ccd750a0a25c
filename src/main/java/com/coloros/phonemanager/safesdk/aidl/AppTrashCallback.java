/*
 * Binder interface for delivering one app's whole trash list to a callback in a single call. Stub
 * decodes the package name and the typed list and calls onScanResult; Proxy writes them in that
 * same order. Calls are synchronous, and the receiver's exceptions come back to the sender through
 * readException.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Receives the trash of one app.
 */
public interface AppTrashCallback extends IInterface {
    String DESCRIPTOR = "com.coloros.phonemanager.safesdk.aidl.AppTrashCallback";

    void onScanResult(String packageName, List<TrashInfo> infoList) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements AppTrashCallback {
        /**
         * With only one method, this is the first user transaction code; both peers must agree on
         * it.
         */
        static final int TRANSACTION_onScanResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into a AppTrashCallback, generating a proxy if needed. */
        public static AppTrashCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the Stub itself is returned, and calls skip parceling.
            if (iin instanceof AppTrashCallback) {
                return (AppTrashCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // INTERFACE_TRANSACTION lets a peer ask which interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onScanResult: {
                    // Throws SecurityException if the caller's token differs, so a mismatched
                    // interface is rejected before any read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg_packageName = data.readString();
                    // A list written as null comes back null; each element carries its own null
                    // marker before its TrashInfo data.
                    List<TrashInfo> _arg_infoList = data.createTypedArrayList(TrashInfo.CREATOR);
                    this.onScanResult(_arg_packageName, _arg_infoList);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AppTrashCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onScanResult(String packageName, List<TrashInfo> infoList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Writes the count, or -1 for a null list, then each element through
                    // TrashInfo.writeToParcel.
                    _data.writeTypedList(infoList);
                    mRemote.transact(Stub.TRANSACTION_onScanResult, _data, _reply, 0);
                    // Rethrows on this side any exception the receiver reported.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
