/*
 * Client side of the beeper Binder call. It writes the interface token and duration into a Parcel,
 * sends it to the remote binder through transact with code TRANSACTION_beep, and reads back the
 * reply.
 */
package beeper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class BeeperProxy implements Beeper {

    public IBinder remote;

    public BeeperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public String getInterfaceDescriptor() {
        return BeeperStub.DESCRIPTOR;
    }

    @Override
    public void beep(int duration) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BeeperStub.DESCRIPTOR);
            data.writeInt(duration);
            this.remote.transact(BeeperStub.TRANSACTION_beep, data, reply, 0);
            // An exception written by the service side is rethrown here, so a remote failure
            // reaches the caller of beep; the finally block still recycles both parcels.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
