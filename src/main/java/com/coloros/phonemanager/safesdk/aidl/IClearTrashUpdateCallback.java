/*
 * Carries one integer result of a rule update across processes over Binder. The sender wraps the
 * receiver's binder with Stub.asInterface, which returns the object itself when it is in the same
 * process and a Proxy otherwise. The Proxy writes the token and the int, then transacts
 * synchronously. The receiving Stub checks the token, reads the int back and passes it to
 * onUpdateEnd, which a concrete receiver supplies by extending Stub.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the result of a rule update.
 */
public interface IClearTrashUpdateCallback extends IInterface {
    /**
     * Every request starts with this token, and enforceInterface checks it. A parcel meant for
     * another interface is therefore rejected before any argument is read, so both ends must use
     * the same string.
     */
    String DESCRIPTOR = "com.coloros.phonemanager.safesdk.aidl.IClearTrashUpdateCallback";

    void onUpdateEnd(int result) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IClearTrashUpdateCallback {
        /**
         * FIRST_CALL_TRANSACTION is 1, so this code is 1, and sender and receiver must agree on
         * it.
         */
        static final int TRANSACTION_onUpdateEnd = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into a IClearTrashUpdateCallback, generating a proxy if needed. */
        public static IClearTrashUpdateCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IClearTrashUpdateCallback) {
                return (IClearTrashUpdateCallback) iin;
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
                case TRANSACTION_onUpdateEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg_result = data.readInt();
                    this.onUpdateEnd(_arg_result);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IClearTrashUpdateCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onUpdateEnd(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_onUpdateEnd, _data, _reply, 0);
                    // Rethrows any exception that the receiver recorded in the reply. If the reply
                    // starts with the marker from writeNoException, this returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
