/*
 * Forwards onPrint calls to a PrinterListener that lives behind an IBinder, as created by
 * PrinterListenerStub.asInterface when the binder is not local. Each call parcels the descriptor
 * token and the int and transacts synchronously. It then rethrows any exception the remote side
 * recorded.
 */
package app.printer.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class PrinterListenerProxy implements PrinterListener {
    public IBinder remote;

    public PrinterListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onPrint(int printState) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(PrinterListenerStub.DESCRIPTOR);
            data.writeInt(printState);
            remote.transact(PrinterListenerStub.TRANSACTION_ON_PRINT, data, reply, 0);
            // Flags 0 above makes transact wait for the reply, so readException sees the remote
            // outcome before recycling.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public String getInterfaceDescriptor() {
        return PrinterListenerStub.DESCRIPTOR;
    }
}
