// Stand-in for the photo SDK's binder interface (vendor SDK, not served): compress one photo, stop.
package mobilesmart.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPhotoCompressService extends IInterface {
    String DESCRIPTOR = "mobilesmart.sdk.IPhotoCompressService";

    int compress(String path, String cmd) throws RemoteException;

    void stopService() throws RemoteException;

    abstract class Stub extends Binder implements IPhotoCompressService {
        static final int TRANSACTION_compress = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopService = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service itself in its own process, a proxy from another one. */
        public static IPhotoCompressService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPhotoCompressService ? (IPhotoCompressService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_compress) {
                data.enforceInterface(DESCRIPTOR);
                int result = compress(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            if (code == TRANSACTION_stopService) {
                data.enforceInterface(DESCRIPTOR);
                stopService();
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPhotoCompressService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int compress(String path, String cmd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    data.writeString(cmd);
                    remote.transact(TRANSACTION_compress, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stopService, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
