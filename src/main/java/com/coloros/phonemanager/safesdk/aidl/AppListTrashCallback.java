/*
 * Binder interface for pushing one app's leftover TrashInfo to a callback. Stub is the receiving
 * side: it decodes each transaction and calls onAppResult. Proxy is the sending side: it packs the
 * same fields in the same order and blocks until the receiver returns. asInterface picks the local
 * object when both ends share a process, or a Proxy otherwise.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the leftovers of uninstalled apps, one item at a time.
 */
public interface AppListTrashCallback extends IInterface {
    /**
     * Both sides must use this exact string; it is written as the interface token and checked on
     * receipt.
     */
    String DESCRIPTOR = "com.coloros.phonemanager.safesdk.aidl.AppListTrashCallback";

    void onAppResult(String packageName, TrashInfo info) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements AppListTrashCallback {
        /**
         * Transaction code on the wire; changing it breaks peers built against the old value.
         */
        static final int TRANSACTION_onAppResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into a AppListTrashCallback, generating a proxy if needed. */
        public static AppListTrashCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AppListTrashCallback) {
                return (AppListTrashCallback) iin;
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
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onAppResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg_packageName = data.readString();
                    // An int flag comes before the object: 0 means null, anything else means a
                    // TrashInfo follows, matching the proxy's 1/0 marker.
                    TrashInfo _arg_info = (0 != data.readInt()) ? TrashInfo.CREATOR.createFromParcel(data) : null;
                    this.onAppResult(_arg_packageName, _arg_info);
                    // Tells the caller no exception occurred; the proxy's readException expects
                    // this header.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AppListTrashCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onAppResult(String packageName, TrashInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    if ((info) != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous, so the sender waits for the remote
                    // onAppResult to finish.
                    mRemote.transact(Stub.TRANSACTION_onAppResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels go back even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
