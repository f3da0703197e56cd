/*
 * Client-side PayHelper that marshals each pay call into a Parcel and sends it through the wrapped
 * IBinder to the remote PayHelperStub, which reads the same fields in the same order.
 */
package app.aidl.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class PayHelperProxy implements PayHelper {
    public IBinder remote;

    public PayHelperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String pay(String orderId, String fdUserId, String amount) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token and then orderId, fdUserId and amount must follow the exact order
            // PayHelperStub reads them in.
            _data.writeInterfaceToken(PayHelperStub.DESCRIPTOR);
            _data.writeString(orderId);
            _data.writeString(fdUserId);
            _data.writeString(amount);
            remote.transact(PayHelperStub.TRANSACTION_pay, _data, _reply, 0);
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public String getInterfaceDescriptor() {
        return PayHelperStub.DESCRIPTOR;
    }
}
