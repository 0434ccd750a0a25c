/*
 * Binder interface for a trash-scan service whose calls take either nothing, a task id, or a
 * callback binder for found items or rule updates. Each Proxy method writes the interface token
 * and its arguments, transacts synchronously and rethrows any reported exception. The Stub
 * verifies the token, reads the same arguments in the same order and calls the method. Callback
 * binders arrive on the service side as IRubbishFoundCallback or IClearTrashUpdateCallback
 * objects, through which the service reaches the client.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Disk scan and rule update of the TMS clean SDK.
 */
public interface IClearTrashService extends IInterface {
    /**
     * Written first in every request and checked by enforceInterface; both processes must use this
     * same string.
     */
    String DESCRIPTOR = "com.coloros.phonemanager.safesdk.aidl.IClearTrashService";

    void init() throws RemoteException;

    void scanDisk(IRubbishFoundCallback callback) throws RemoteException;

    void cancelScan(int taskId) throws RemoteException;

    void onDestory() throws RemoteException;

    void updateRule(IClearTrashUpdateCallback callback) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IClearTrashService {
        /**
         * Codes run 0 to 4 above FIRST_CALL_TRANSACTION in declaration order; the proxy and the
         * stub must be built from the same numbering.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_scanDisk = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_cancelScan = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onDestory = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_updateRule = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it in-process.
            attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into a IClearTrashService, generating a proxy if needed. */
        public static IClearTrashService asInterface(IBinder obj) {
            // A null binder gives a null service, not a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IClearTrashService) {
                return (IClearTrashService) iin;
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
            // Answers the platform's interface query with the descriptor, without a token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    this.init();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scanDisk: {
                    data.enforceInterface(DESCRIPTOR);
                    // A callback from another process arrives as a Proxy, so calls on it go back
                    // to the client; null stays null.
                    IRubbishFoundCallback _arg_callback = IRubbishFoundCallback.Stub.asInterface(data.readStrongBinder());
                    this.scanDisk(_arg_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelScan: {
                    data.enforceInterface(DESCRIPTOR);
                    // The id is whatever the client wrote; no range check happens here.
                    int _arg_taskId = data.readInt();
                    this.cancelScan(_arg_taskId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDestory: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDestory();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateRule: {
                    data.enforceInterface(DESCRIPTOR);
                    IClearTrashUpdateCallback _arg_callback = IClearTrashUpdateCallback.Stub.asInterface(data.readStrongBinder());
                    this.updateRule(_arg_callback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes outside 0 to 4 fall to Binder, which handles its own codes and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IClearTrashService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void init() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this wait for init to return in the service, so it has
                    // returned before this thread's next call starts.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void scanDisk(IRubbishFoundCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder, or null if callback is null; the service gets
                    // it back through readStrongBinder.
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_scanDisk, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelScan(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a plain int, matching readInt on the Stub side.
                    _data.writeInt(taskId);
                    mRemote.transact(Stub.TRANSACTION_cancelScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDestory() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDestory, _data, _reply, 0);
                    // Rethrows here any exception the service's onDestory reported.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateRule(IClearTrashUpdateCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same binder-passing rule as scanDisk, here for IClearTrashUpdateCallback.
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_updateRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so both parcels go back to the pool even when the call
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
