/*
 * Binder interface for a scan service. scan takes category codes and a callback binder, the
 * control calls take nothing, and isScanning returns a boolean. The Proxy packs arguments behind
 * the interface token and waits for the reply. The Stub checks the token, unpacks the arguments,
 * calls the matching method and writes the reply. Results go back through the IAIClearCallback
 * passed to scan, which on the service side is a Proxy into the client when the two processes
 * differ.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AI clean scan of the QH clean SDK.
 */
public interface IAIClearService extends IInterface {
    String DESCRIPTOR = "com.coloros.phonemanager.safesdk.aidl.IAIClearService";

    void scan(int[] categoryTypes, IAIClearCallback callback) throws RemoteException;

    void cancelScan() throws RemoteException;

    boolean isScanning() throws RemoteException;

    void destroy() throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IAIClearService {
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; reordering methods or codes
         * breaks peers built with the old numbering.
         */
        static final int TRANSACTION_scan = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_cancelScan = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isScanning = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_destroy = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into a IAIClearService, generating a proxy if needed. */
        public static IAIClearService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In its own process the Stub itself is returned, so direct calls run on the caller's
            // thread with no transaction.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAIClearService) {
                return (IAIClearService) iin;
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
                case TRANSACTION_scan: {
                    data.enforceInterface(DESCRIPTOR);
                    // Null when the proxy wrote a null array, which writeIntArray encodes as
                    // length -1.
                    int[] _arg_categoryTypes = data.createIntArray();
                    // Turns the callback binder into a local object or a Proxy; a null binder
                    // gives a null callback, which is passed to scan unchanged.
                    IAIClearCallback _arg_callback = IAIClearCallback.Stub.asInterface(data.readStrongBinder());
                    this.scan(_arg_categoryTypes, _arg_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelScan: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancelScan();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isScanning: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isScanning();
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0, written after the no-exception header that
                    // the proxy reads first.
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
                    // Codes not handled here go to Binder's own handling, which returns false for
                    // unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending side used when the service lives in another process. Every method follows the
         * same order: obtain, write, transact, readException, recycle.
         */
        private static class Proxy implements IAIClearService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void scan(int[] categoryTypes, IAIClearCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeIntArray(categoryTypes);
                    // Writes the callback's binder, or null if callback is null, so the service
                    // can call the client back.
                    _data.writeStrongInterface(callback);
                    // Blocks until the service's scan method returns.
                    mRemote.transact(Stub.TRANSACTION_scan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancelScan, _data, _reply, 0);
                    // Throws here whatever exception the service's cancelScan reported.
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
                    // Read only after readException, so a failed call throws instead of giving a
                    // value.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Assigned inside the try; an exception skips this return after the finally has
                // recycled the parcels.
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
