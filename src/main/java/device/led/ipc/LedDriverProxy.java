/*
 * Client-side Binder proxy. setLedState writes the interface token, the LED number and the value
 * as 1 or 0, then makes a blocking transaction and rethrows any exception the remote side
 * reported. Both parcels are recycled in the finally block, even when the call throws.
 */
package device.led.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class LedDriverProxy implements LedDriver {

    public IBinder remote;

    public LedDriverProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void setLedState(int led, boolean value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(LedDriverStub.DESCRIPTOR);
            data.writeInt(led);
            data.writeInt(value ? 1 : 0);
            remote.transact(LedDriverStub.TRANSACTION_setLedState, data, reply, 0);
            reply.readException();

        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return LedDriverStub.DESCRIPTOR;
    }
}
