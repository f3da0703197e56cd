/*
 * Client side of the print-listener Binder interface. It wraps a remote IBinder and turns each
 * onPrint call into a transaction that PrintListenerStub.onTransact unpacks on the other side.
 */
package printer;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 打印监听器的代理
 */
public class PrintListenerProxy implements PrintListener {
    public IBinder remote;

    public PrintListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return PrintListenerStub.DESCRIPTOR;
    }

    /**
     * 通过 Binder 远程调用监听器的 onPrint
     * @param i
     * 传给监听器的结果码
     */
    @Override
    public void onPrint(int i) throws RemoteException {
        // Both Parcels come from the pool and are recycled in finally, so an exception from
        // transact or readException does not leak them. readException rethrows any exception the
        // receiving side recorded in the reply.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PrintListenerStub.DESCRIPTOR);
            data.writeInt(i);
            remote.transact(PrintListenerStub.TRANSACTION_onPrint, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
