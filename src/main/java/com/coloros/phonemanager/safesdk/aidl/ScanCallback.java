/*
 * Binder callback through which the side running a trash scan reports progress, directory changes,
 * found trash and the end of the scan to the client. The client subclasses Stub and hands over its
 * binder. The scanning side wraps that binder with asInterface and calls methods on the result.
 * Through Proxy, each call is packed into a Parcel, and Stub.onTransact unpacks it in the client's
 * process and calls the client's method. Each call is a blocking two-way transaction, so the
 * caller waits until the client's method returns.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Receives the progress and the trash found by a trash scan.
 */
public interface ScanCallback extends IInterface {
    /**
     * Token written first by every Proxy call and checked by every Stub case; both ends must use
     * the same string.
     */
    String DESCRIPTOR = "com.coloros.phonemanager.safesdk.aidl.ScanCallback";

    void onProgress(int finished, int total, String message) throws RemoteException;

    /**
     * Carries one TrashInfo that may be null, plus a typed list of TrashInfo that may also be
     * null.
     */
    void onJunkFound(int category, TrashInfo info, List<TrashInfo> subInfoList) throws RemoteException;

    void onFinished() throws RemoteException;

    void onDirectoryChange(int finished, int total, String path) throws RemoteException;

    void onTrashFound(int type, TrashInfo info) throws RemoteException;

    /**
     * A Binder code names a method, not a signature, so this overload of onTrashFound gets its own
     * code, TRANSACTION_onTrashFound_1.
     */
    void onTrashFound(int type, TrashInfo info, List<Integer> extras) throws RemoteException;

    /**
     * finish and onFinished are separate transactions, codes +6 and +2, and the Stub runs only the
     * one whose code arrives.
     */
    void finish() throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements ScanCallback {
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, so onProgress is +0 and
         * finish is +6. Proxy sends the same constants, so both ends must be built with the same
         * numbering.
         */
        static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onJunkFound = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFinished = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onDirectoryChange = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onTrashFound = IBinder.FIRST_CALL_TRANSACTION + 4;
        /**
         * The _1 suffix sets apart the second onTrashFound overload, which takes the extras list.
         */
        static final int TRANSACTION_onTrashFound_1 = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_finish = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface return this object directly when the
            // caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into a ScanCallback, generating a proxy if needed. */
        public static ScanCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder in this process yields the Stub itself and its methods are called directly;
            // a remote binder gives null and a Proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ScanCallback) {
                return (ScanCallback) iin;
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
            // The descriptor query from the framework is answered before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onProgress: {
                    // Checks the token the proxy wrote first and throws SecurityException on
                    // mismatch before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg_finished = data.readInt();
                    int _arg_total = data.readInt();
                    // message may be null: writeString writes a marker for null and readString
                    // returns null for it.
                    String _arg_message = data.readString();
                    this.onProgress(_arg_finished, _arg_total, _arg_message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onJunkFound: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg_category = data.readInt();
                    // A leading int marks whether info was sent: 0 means the proxy passed null,
                    // and 1 means a TrashInfo follows and is rebuilt by its CREATOR. The list is
                    // read next, and createTypedArrayList returns null when a null list was
                    // written.
                    TrashInfo _arg_info = (0 != data.readInt()) ? TrashInfo.CREATOR.createFromParcel(data) : null;
                    List<TrashInfo> _arg_subInfoList = data.createTypedArrayList(TrashInfo.CREATOR);
                    this.onJunkFound(_arg_category, _arg_info, _arg_subInfoList);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onFinished();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDirectoryChange: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg_finished = data.readInt();
                    int _arg_total = data.readInt();
                    String _arg_path = data.readString();
                    this.onDirectoryChange(_arg_finished, _arg_total, _arg_path);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTrashFound: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg_type = data.readInt();
                    // Same presence flag as onJunkFound; the flag must be read before the object
                    // so the following fields stay aligned.
                    TrashInfo _arg_info = (0 != data.readInt()) ? TrashInfo.CREATOR.createFromParcel(data) : null;
                    this.onTrashFound(_arg_type, _arg_info);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTrashFound_1: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg_type = data.readInt();
                    TrashInfo _arg_info = (0 != data.readInt()) ? TrashInfo.CREATOR.createFromParcel(data) : null;
                    // The extras were written with writeList, which tags each element with its
                    // type, and readArrayList rebuilds them with this class's loader; a null list
                    // arrives as null.
                    List<Integer> _arg_extras = data.readArrayList(getClass().getClassLoader());
                    this.onTrashFound(_arg_type, _arg_info, _arg_extras);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_finish: {
                    data.enforceInterface(DESCRIPTOR);
                    // Nothing follows the token for finish, so only the no-exception header goes
                    // into the reply.
                    this.finish();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Any other code is passed to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation used when the receiving object is in another process. Each
         * method writes the token and its arguments in the order the Stub reads them, then blocks
         * on transact.
         */
        private static class Proxy implements ScanCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this wrapper, so the object can be passed on or
                // watched.
                return mRemote;
            }

            @Override
            public void onProgress(int finished, int total, String message) throws RemoteException {
                // Parcels come from the framework pool and go back in finally even if transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(finished);
                    _data.writeInt(total);
                    _data.writeString(message);
                    // Flags of 0 make this a two-way call, so the scanning thread waits until the
                    // client's onProgress returns.
                    mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0);
                    // Rethrows any exception the client's method reported back through the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onJunkFound(int category, TrashInfo info, List<TrashInfo> subInfoList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(category);
                    // A null info is sent as a single 0; otherwise a 1 is followed by the object's
                    // own fields, which is what the Stub's presence check expects.
                    if ((info) != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // writeTypedList writes the count and then each element behind its own
                    // presence flag; a null list is sent as -1 and arrives as null.
                    _data.writeTypedList(subInfoList);
                    mRemote.transact(Stub.TRANSACTION_onJunkFound, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFinished() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDirectoryChange(int finished, int total, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(finished);
                    _data.writeInt(total);
                    _data.writeString(path);
                    mRemote.transact(Stub.TRANSACTION_onDirectoryChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTrashFound(int type, TrashInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    if ((info) != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onTrashFound, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTrashFound(int type, TrashInfo info, List<Integer> extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    if ((info) != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // writeList tags each Integer with its type so that readArrayList on the Stub
                    // side can rebuild it; order is token, type, info flag and fields, then
                    // extras.
                    _data.writeList(extras);
                    // Sent under the _1 code so that the Stub calls the three-argument overload,
                    // not the two-argument one.
                    mRemote.transact(Stub.TRANSACTION_onTrashFound_1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void finish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_finish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
