/*
 * Exposes a trash scan in another process through five calls: init, scan, cancel, isScanning and
 * destroy. scan sends a scan type, an int array filter, an int of flags and a ScanCallback binder
 * that receives the results. isScanning returns a flag encoded as an int. Every call is a
 * synchronous transaction that the Proxy builds and Stub.onTransact decodes in the same field
 * order. The reply carries only an exception marker and, for isScanning, the flag. Neither Proxy
 * nor Stub checks call order, such as init before scan or nothing after destroy; any such rule
 * lies with the implementation.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Trash scan of either clean SDK.
 */
public interface ITrashScan extends IInterface {
    String DESCRIPTOR = "com.coloros.phonemanager.safesdk.aidl.ITrashScan";

    void init() throws RemoteException;

    void scan(int scanType, int[] filter, int flags, ScanCallback callback) throws RemoteException;

    void cancel() throws RemoteException;

    boolean isScanning() throws RemoteException;

    void destroy() throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements ITrashScan {
        /**
         * The codes run 1 to 5 in declaration order; for example, TRANSACTION_isScanning is 1 + 3
         * = 4. Proxy and Stub share these constants, so the two ends agree only when built from
         * the same declaration.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_scan = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isScanning = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_destroy = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into a ITrashScan, generating a proxy if needed. */
        public static ITrashScan asInterface(IBinder obj) {
            // A null binder gives null, so a caller must check the result before using it.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITrashScan) {
                return (ITrashScan) iin;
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
            // The descriptor query is answered before the token check because it carries no token.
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
                case TRANSACTION_scan: {
                    data.enforceInterface(DESCRIPTOR);
                    // The four reads mirror the proxy's four writes in order: type, filter, flags,
                    // callback. For example, scan(2, {5, 7}, 0, cb) is written as 2, then length 2
                    // with 5 and 7, then 0, then cb's binder, and it is read back the same way.
                    int _arg_scanType = data.readInt();
                    // A null filter is sent as length -1 and comes back as null, which is distinct
                    // from an empty array.
                    int[] _arg_filter = data.createIntArray();
                    int _arg_flags = data.readInt();
                    ScanCallback _arg_callback = ScanCallback.Stub.asInterface(data.readStrongBinder());
                    this.scan(_arg_scanType, _arg_filter, _arg_flags, _arg_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isScanning: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isScanning();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_destroy: {
                    data.enforceInterface(DESCRIPTOR);
                    this.destroy();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Stands in for a scanner in another process, marshalling each method call into a
         * transaction on mRemote.
         */
        private static class Proxy implements ITrashScan {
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
                    // Only the token is sent, yet the caller still blocks until init returns on
                    // the other side, because flags 0 is synchronous.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void scan(int scanType, int[] filter, int flags, ScanCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(scanType);
                    _data.writeIntArray(filter);
                    _data.writeInt(flags);
                    // Sends the callback as a binder so results can be delivered back into this
                    // process, and a null callback is sent as a null binder.
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_scan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancel, _data, _reply, 0);
                    // If the remote process has died, transact throws a RemoteException, and the
                    // finally block still recycles both parcels.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isScanning() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isScanning, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true, so the 1 that the Stub writes for true reads
                    // back as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void destroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_destroy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
