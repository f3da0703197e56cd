/*
 * Client-side PayHelperReCall that turns each call into a Binder transaction on the wrapped
 * IBinder. Every method writes the PayHelperReCallStub descriptor first and then its arguments,
 * sends the matching transaction code, and rethrows any exception the remote side wrote into the
 * reply before reading a result. Both parcels are recycled in finally, even when transact or
 * readException throws.
 */
package app.aidl.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class PayHelperReCallProxy implements PayHelperReCall {
    public IBinder remote;

    public PayHelperReCallProxy(IBinder remote) {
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
            _data.writeInterfaceToken(PayHelperReCallStub.DESCRIPTOR);
            _data.writeString(orderId);
            _data.writeString(fdUserId);
            _data.writeString(amount);
            // Flags of 0 make the call synchronous, so the reply is filled before readException
            // runs.
            remote.transact(PayHelperReCallStub.TRANSACTION_pay, _data, _reply, 0);
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registerCallback(TransProcessListener transProcessListener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PayHelperReCallStub.DESCRIPTOR);
            IBinder _arg0;
            // The listener travels as its binder; a null listener is sent as a null binder, which
            // the stub turns back into null through TransProcessListenerStub.asInterface.
            _arg0 = (transProcessListener != null) ? transProcessListener.asBinder() : null;
            _data.writeStrongBinder(_arg0);
            remote.transact(PayHelperReCallStub.TRANSACTION_registerCallback, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterCallback(TransProcessListener transProcessListener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PayHelperReCallStub.DESCRIPTOR);
            IBinder _arg0;
            // Uses the same binder form as registerCallback, so the remote side receives the same
            // binder object that was registered.
            _arg0 = (transProcessListener != null) ? transProcessListener.asBinder() : null;
            _data.writeStrongBinder(_arg0);
            remote.transact(PayHelperReCallStub.TRANSACTION_unregisterCallback, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public String getInterfaceDescriptor() {
        return PayHelperReCallStub.DESCRIPTOR;
    }
}
