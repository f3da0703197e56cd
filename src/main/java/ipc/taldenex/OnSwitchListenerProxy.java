/*
 * Calls onSwitch on a listener behind an IBinder by putting the interface token, status and ssid
 * into a Parcel and sending one blocking transaction. The write order must match the read order in
 * OnSwitchListenerStub.onTransact.
 */
package ipc.taldenex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class OnSwitchListenerProxy implements OnSwitchListener {
    public IBinder remote;

    public OnSwitchListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onSwitch(int status, String ssid) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(OnSwitchListenerStub.DESCRIPTOR);
            data.writeInt(status);
            data.writeString(ssid);
            remote.transact(OnSwitchListenerStub.TRANSACTION_onSwitch, data, reply, 0);
            // Rethrows any exception that the listener's side wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    public String getInterfaceDescriptor(){
        return OnSwitchListenerStub.DESCRIPTOR;
    }
}
