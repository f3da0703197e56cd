/*
 * Carries UpdateService calls over Binder. A service subclasses the stub and implements doUpdate,
 * and a client passes the IBinder it receives to asInterface. Calls within one process reach the
 * object directly. Across processes, the proxy writes the descriptor and the listener binder into
 * a parcel; onTransact reads them in the same order and replies with doUpdate's int.
 */
package update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub of the update service; asInterface gives the local object or a proxy.
 */
public abstract class UpdateServiceStub extends Binder implements UpdateService {
    public static final String DESCRIPTOR = "com.ums.UpdateService";
    /**
     * The only call code; the proxy and onTransact must agree on it.
     */
    static final int TRANSACTION_doUpdate = IBinder.FIRST_CALL_TRANSACTION;

    public UpdateServiceStub() {
        // Registers this object under DESCRIPTOR, so that queryLocalInterface finds it within the
        // same process.
        attachInterface(this, DESCRIPTOR);
    }

    public static UpdateService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // Non-null only when the binder lives in this process, so the call then needs no parcels.
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local instanceof UpdateService) {
            return (UpdateService) local;
        }
        final IBinder remote = obj;
        return new UpdateService() {
            @Override
            public int doUpdate(UpdateStateListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_doUpdate, data, reply, 0);
                    // Rethrows an exception written by the service side; on success it reads the
                    // marker from writeNoException.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        };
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
        if (code == TRANSACTION_doUpdate) {
            // Rejects a parcel whose token is not DESCRIPTOR, the token written by
            // writeInterfaceToken in the proxy.
            data.enforceInterface(DESCRIPTOR);
            int result = doUpdate(UpdateStateListenerStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
