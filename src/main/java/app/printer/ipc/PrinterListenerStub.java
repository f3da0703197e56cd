/*
 * Receives PrinterListener callbacks: a subclass implements onPrint, and onTransact unpacks each
 * incoming TRANSACTION_ON_PRINT call into it. asInterface turns a raw IBinder into a
 * PrinterListener. It returns the local object when the binder was created in this process and a
 * PrinterListenerProxy otherwise.
 */
package app.printer.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PrinterListenerStub extends Binder implements PrinterListener {

    public static final String DESCRIPTOR = "com.ums.upos.uapi.device.printer.OnPrintListener";
    public static final int TRANSACTION_ON_PRINT = 1;

    public PrinterListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static PrinterListener asInterface(IBinder binder) {
        // A null binder, as sent when registerListener gets null, yields a null listener rather
        // than a proxy.
        if (binder == null) return null;

        IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
        if (iface != null && iface instanceof PrinterListener) {
            return (PrinterListener) iface;
        }

        return new PrinterListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            case TRANSACTION_ON_PRINT: {
                // Rejects a parcel whose leading token is not DESCRIPTOR before reading the int;
                // PrinterListenerProxy writes that token first.
                data.enforceInterface(DESCRIPTOR);
                int state = data.readInt();
                onPrint(state);
                reply.writeNoException();
                return true;
            }

            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
