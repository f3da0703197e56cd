/*
 * Proxy for a callback listener living in another process: onTransProcess writes the descriptor
 * and actionCode, blocks on the transaction until the listener returns, and rethrows any exception
 * the listener reported.
 */
package app.aidl.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 回调接口
 */
public class TransProcessListenerProxy implements TransProcessListener {
    public IBinder remote;

    public TransProcessListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onTransProcess(String actionCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(TransProcessListenerStub.DESCRIPTOR);
            _data.writeString(actionCode);
            // Flags of 0 mean the caller waits until the listener's onTransProcess has returned.
            remote.transact(TransProcessListenerStub.TRANSACTION_onTransProcess, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public String getInterfaceDescriptor() {
        return TransProcessListenerStub.DESCRIPTOR;
    }
}
