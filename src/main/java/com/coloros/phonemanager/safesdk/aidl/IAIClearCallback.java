/*
 * Binder callback carrying a list of QHAIClearInfo with each onScanResult call. The Proxy side
 * packs the list behind the interface token and blocks on transact. The Stub side checks the
 * token, rebuilds the list through QHAIClearInfo.CREATOR and calls its own onScanResult. When the
 * Stub is in the caller's own process, asInterface returns it directly with no parceling.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Receives the AI clean scan results in batches.
 */
public interface IAIClearCallback extends IInterface {
    String DESCRIPTOR = "com.coloros.phonemanager.safesdk.aidl.IAIClearCallback";

    void onScanResult(List<QHAIClearInfo> infoList) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IAIClearCallback {
        static final int TRANSACTION_onScanResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into a IAIClearCallback, generating a proxy if needed. */
        public static IAIClearCallback asInterface(IBinder obj) {
            // A null binder gives a null callback rather than a Proxy, so callers must allow for
            // null.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAIClearCallback) {
                return (IAIClearCallback) iin;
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
                case TRANSACTION_onScanResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // Null if the sender passed a null list; the element format must match the
                    // sender's QHAIClearInfo parceling.
                    List<QHAIClearInfo> _arg_infoList = data.createTypedArrayList(QHAIClearInfo.CREATOR);
                    this.onScanResult(_arg_infoList);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles the platform's own codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAIClearCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this callback onward sends the original
                // binder rather than a wrapper.
                return mRemote;
            }

            @Override
            public void onScanResult(List<QHAIClearInfo> infoList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(infoList);
                    mRemote.transact(Stub.TRANSACTION_onScanResult, _data, _reply, 0);
                    // An exception thrown by the receiver surfaces here, after the call has ended.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
