/*
 * Delivers the results of a per-app scan back to the client in two shapes. onCategoryScanned
 * reports one QHProfessionalCategory for a package, and onInfoListScanned reports a batch of
 * QHProfessionalInfo items under an int category id. The scanning side calls through a Proxy,
 * which flattens the arguments into a parcel and waits for the client's Stub to rebuild and
 * dispatch them. Batching items into a list takes one transaction per batch instead of one per
 * item.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Receives the categories and the batched items of a professional scan.
 */
public interface IScanCallback extends IInterface {
    String DESCRIPTOR = "com.coloros.phonemanager.safesdk.aidl.IScanCallback";

    void onCategoryScanned(String packageName, QHProfessionalCategory category) throws RemoteException;

    void onInfoListScanned(int categoryId, List<QHProfessionalInfo> infoList) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IScanCallback {
        /**
         * The codes are 1 and 2 (FIRST_CALL_TRANSACTION + 0 and + 1), and both ends must use the
         * same numbering.
         */
        static final int TRANSACTION_onCategoryScanned = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onInfoListScanned = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into a IScanCallback, generating a proxy if needed. */
        public static IScanCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IScanCallback) {
                return (IScanCallback) iin;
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
                case TRANSACTION_onCategoryScanned: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg_packageName = data.readString();
                    // The category is read after the package name because the proxy writes it
                    // second. A 0 flag yields a null category and no further data is read.
                    QHProfessionalCategory _arg_category = (0 != data.readInt()) ? QHProfessionalCategory.CREATOR.createFromParcel(data) : null;
                    this.onCategoryScanned(_arg_packageName, _arg_category);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInfoListScanned: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg_categoryId = data.readInt();
                    // The list is rebuilt element by element through QHProfessionalInfo.CREATOR. A
                    // null list sent by the proxy comes back as null, and an empty one as an empty
                    // list.
                    List<QHProfessionalInfo> _arg_infoList = data.createTypedArrayList(QHProfessionalInfo.CREATOR);
                    this.onInfoListScanned(_arg_categoryId, _arg_infoList);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IScanCallback {
            /**
             * Holds the remote client's binder, and every call on this Proxy becomes a transaction
             * on it.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the wrapped binder lets this proxy be written into another parcel and
                // still reach the original client.
                return mRemote;
            }

            @Override
            public void onCategoryScanned(String packageName, QHProfessionalCategory category) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Presence flag: 1 followed by the category's own fields, or 0 alone when the
                    // category is null.
                    if ((category) != null) {
                        _data.writeInt(1);
                        category.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onCategoryScanned, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInfoListScanned(int categoryId, List<QHProfessionalInfo> infoList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(categoryId);
                    // writeTypedList writes the element count and then each element, and a null
                    // list is written as count -1. A large batch makes one large parcel, which is
                    // subject to Binder's transaction size limit.
                    _data.writeTypedList(infoList);
                    mRemote.transact(Stub.TRANSACTION_onInfoListScanned, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
