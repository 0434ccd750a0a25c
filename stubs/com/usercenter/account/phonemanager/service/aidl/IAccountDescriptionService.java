// Stand-in for the user-center app's description service interface (vendor AIDL, not served): the texts the app shows for the account-login check.
package com.usercenter.account.phonemanager.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IAccountDescriptionService extends IInterface {
    String DESCRIPTOR = "com.usercenter.account.phonemanager.service.aidl.IAccountDescriptionService";

    Map getDescriptions(int version) throws RemoteException;

    abstract class Stub extends Binder implements IAccountDescriptionService {
        static final int TRANSACTION_getDescriptions = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccountDescriptionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAccountDescriptionService) {
                return (IAccountDescriptionService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getDescriptions) {
                data.enforceInterface(DESCRIPTOR);
                Map result = getDescriptions(data.readInt());
                reply.writeNoException();
                reply.writeMap(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAccountDescriptionService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Map getDescriptions(int version) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(version);
                    remote.transact(TRANSACTION_getDescriptions, data, reply, 0);
                    reply.readException();
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
