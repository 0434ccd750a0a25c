/*
 * Streams the progress and outcome of a disk scan from the scanning side to a listener in another
 * process. onRubbishFound carries one SafeRubbishEntity per call, onDirectoryChange carries a path
 * and a count, and onScanError carries an int code. onScanCanceled and onScanFinished carry no
 * data. Each call is its own synchronous transaction, so the sender waits for the listener to
 * return before sending the next item. The Proxy marshals the arguments on the sending side, and
 * Stub.onTransact unmarshals them in the same order before invoking the listener.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the rubbish found by a disk scan.
 */
public interface IRubbishFoundCallback extends IInterface {
    String DESCRIPTOR = "com.coloros.phonemanager.safesdk.aidl.IRubbishFoundCallback";

    void onRubbishFound(SafeRubbishEntity entity) throws RemoteException;

    void onScanCanceled() throws RemoteException;

    void onScanFinished() throws RemoteException;

    void onScanError(int errorCode) throws RemoteException;

    void onDirectoryChange(String path, int count) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IRubbishFoundCallback {
        /**
         * The codes are 1 through 5 in declaration order; for example,
         * TRANSACTION_onDirectoryChange is FIRST_CALL_TRANSACTION (1) + 4 = 5. A new method must
         * take the next free number rather than shift these.
         */
        static final int TRANSACTION_onRubbishFound = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onScanCanceled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onScanFinished = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onScanError = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onDirectoryChange = IBinder.FIRST_CALL_TRANSACTION + 4;

        /**
         * attachInterface registers this object under DESCRIPTOR. That is what lets
         * queryLocalInterface in asInterface find it when sender and listener share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into a IRubbishFoundCallback, generating a proxy if needed. */
        public static IRubbishFoundCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the listener is called directly, so entities are passed by
            // reference and never written to a parcel.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRubbishFoundCallback) {
                return (IRubbishFoundCallback) iin;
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
                case TRANSACTION_onRubbishFound: {
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is a presence flag written by the proxy. A 0 means the
                    // entity was null and nothing more follows; any other value means the entity's
                    // fields follow and are read by its CREATOR.
                    SafeRubbishEntity _arg_entity = (0 != data.readInt()) ? SafeRubbishEntity.CREATOR.createFromParcel(data) : null;
                    this.onRubbishFound(_arg_entity);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onScanCanceled: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onScanCanceled();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onScanFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onScanFinished();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onScanError: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg_errorCode = data.readInt();
                    this.onScanError(_arg_errorCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDirectoryChange: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the proxy's write order, string before int; swapping them
                    // would misread the parcel.
                    String _arg_path = data.readString();
                    int _arg_count = data.readInt();
                    this.onDirectoryChange(_arg_path, _arg_count);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRubbishFoundCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onRubbishFound(SafeRubbishEntity entity) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the entity's fields, or just 0 for null, so the receiver
                    // can tell the two apart. Flags 0 marks it as an ordinary argument rather than
                    // a return value.
                    if ((entity) != null) {
                        _data.writeInt(1);
                        entity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Blocks until the listener has handled this entity, so a slow listener slows
                    // down whoever is sending.
                    mRemote.transact(Stub.TRANSACTION_onRubbishFound, _data, _reply, 0);
                    // Rethrows an exception recorded in the reply. If there is no such record, it
                    // returns and the call has succeeded.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally even when transact throws, for example
                    // when the listener's process has died. They must not be used afterward.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onScanCanceled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Carries only the token, because the call itself is the signal.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onScanCanceled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onScanFinished() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onScanFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onScanError(int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    mRemote.transact(Stub.TRANSACTION_onScanError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDirectoryChange(String path, int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, and readString on the other side gives null back.
                    _data.writeString(path);
                    _data.writeInt(count);
                    mRemote.transact(Stub.TRANSACTION_onDirectoryChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
