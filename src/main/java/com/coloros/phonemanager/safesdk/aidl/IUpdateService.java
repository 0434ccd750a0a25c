/*
 * Binder interface through which a client starts, stops and configures updates run by a service.
 * The client wraps the service's IBinder with Stub.asInterface. In the service's own process this
 * returns the local object. Otherwise it returns a Proxy that packs each call into a Parcel and
 * sends it with transact. The service subclasses Stub, whose onTransact unpacks the Parcel and
 * calls the matching method. Proxy and Stub must agree on DESCRIPTOR, the transaction codes and
 * the order of values in each Parcel.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Rule update of the QH clean SDK.
 */
public interface IUpdateService extends IInterface {
    /**
     * Interface token that every Proxy request writes first and every Stub case checks with
     * enforceInterface, so both sides must carry the same string or no call gets through.
     */
    String DESCRIPTOR = "com.coloros.phonemanager.safesdk.aidl.IUpdateService";

    /**
     * The int comes from the service's implementation, and the proxy reads it only after
     * readException, so a remote exception surfaces here instead of a value.
     */
    int doUpdate() throws RemoteException;

    void stopUpdate() throws RemoteException;

    void setAutoUpdate(boolean autoUpdate, long interval) throws RemoteException;

    void setUpdateOnlyByWifi(boolean onlyWifi) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IUpdateService {
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order (doUpdate is +0,
         * setUpdateOnlyByWifi is +3), and Proxy sends the same constants, so both ends must be
         * built with the same numbering.
         */
        static final int TRANSACTION_doUpdate = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_stopUpdate = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setAutoUpdate = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setUpdateOnlyByWifi = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it within the same process and no Proxy is made.
            attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into a IUpdateService, generating a proxy if needed. */
        public static IUpdateService asInterface(IBinder obj) {
            // Null in gives null out, so callers must check the result before calling through it.
            if (obj == null) {
                return null;
            }
            // A binder living in this process returns the Stub itself; a remote binder returns
            // null here and falls through to a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IUpdateService) {
                return (IUpdateService) iin;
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
            // INTERFACE_TRANSACTION is the framework's descriptor query and is answered before any
            // token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_doUpdate: {
                    // Reads and checks the token the proxy wrote first; a mismatch throws
                    // SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.doUpdate();
                    // The no-exception header goes before the int because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_stopUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopUpdate();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAutoUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the proxy's write order, flag int then long interval; any
                    // nonzero int reads as true, matching the 1 or 0 the proxy writes.
                    boolean _arg_autoUpdate = (0 != data.readInt());
                    long _arg_interval = data.readLong();
                    this.setAutoUpdate(_arg_autoUpdate, _arg_interval);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUpdateOnlyByWifi: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg_onlyWifi = (0 != data.readInt());
                    this.setUpdateOnlyByWifi(_arg_onlyWifi);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not handled above go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation used when the service is in another process. Each method
         * packs its arguments, blocks on transact and unpacks the reply.
         */
        private static class Proxy implements IUpdateService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder so callers can pass it on or watch it, not this
                // wrapper.
                return mRemote;
            }

            @Override
            public int doUpdate() throws RemoteException {
                // Both parcels come from the framework pool and are returned in finally even when
                // transact or readException throws; _result is read inside the try because the
                // reply cannot be read after recycling.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make this a two-way call, so the calling thread waits until the
                    // service method returns.
                    mRemote.transact(Stub.TRANSACTION_doUpdate, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void stopUpdate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAutoUpdate(boolean autoUpdate, long interval) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Write order is token, flag as 1 or 0, then interval, which is exactly the
                    // order the Stub case reads.
                    _data.writeInt(((autoUpdate) ? (1) : (0)));
                    _data.writeLong(interval);
                    mRemote.transact(Stub.TRANSACTION_setAutoUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUpdateOnlyByWifi(boolean onlyWifi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((onlyWifi) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setUpdateOnlyByWifi, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
