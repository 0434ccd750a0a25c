/*
 * Lets a client ask another process to scan the trash of one app, given its package name, or of a
 * list of apps. Results come back on the AppTrashCallback or AppListTrashCallback binder that the
 * client supplies. The Proxy sends the name or list together with the callback's binder in one
 * synchronous transaction. The Stub reads them in the same order, wraps the binder with the
 * callback's asInterface and passes both to the implementation. The reply only reports whether the
 * call itself threw, not any scan result.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Trash of a single app and the leftovers of uninstalled apps.
 */
public interface ISupplyService extends IInterface {
    String DESCRIPTOR = "com.coloros.phonemanager.safesdk.aidl.ISupplyService";

    void scanAppTrash(String packageName, AppTrashCallback callback) throws RemoteException;

    void scanAppListTrash(List<String> packageList, AppListTrashCallback callback) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements ISupplyService {
        /**
         * The codes 1 and 2 follow declaration order, and changing either breaks callers built
         * against the other numbering.
         */
        static final int TRANSACTION_scanAppTrash = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_scanAppListTrash = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into a ISupplyService, generating a proxy if needed. */
        public static ISupplyService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISupplyService) {
                return (ISupplyService) iin;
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
                case TRANSACTION_scanAppTrash: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg_packageName = data.readString();
                    // readStrongBinder gives the caller's callback binder. Wrapping it yields a
                    // Proxy back to the caller in another process, the callback object itself in
                    // the same process, or null when none was sent.
                    AppTrashCallback _arg_callback = AppTrashCallback.Stub.asInterface(data.readStrongBinder());
                    this.scanAppTrash(_arg_packageName, _arg_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scanAppListTrash: {
                    data.enforceInterface(DESCRIPTOR);
                    // Null and empty lists arrive as they were sent, because writeStringList marks
                    // null with length -1 and createStringArrayList turns that back into null.
                    List<String> _arg_packageList = data.createStringArrayList();
                    AppListTrashCallback _arg_callback = AppListTrashCallback.Stub.asInterface(data.readStrongBinder());
                    this.scanAppListTrash(_arg_packageList, _arg_callback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISupplyService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                // Holds the service's binder, and each method call becomes one transaction on it.
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void scanAppTrash(String packageName, AppTrashCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // The callback goes as its binder rather than as data, so the service can call
                    // back into this process for as long as it holds the reference.
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_scanAppTrash, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void scanAppListTrash(List<String> packageList, AppListTrashCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(packageList);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_scanAppListTrash, _data, _reply, 0);
                    // Rethrows any exception recorded in the reply before the parcels are
                    // recycled.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
