/*
 * Client side of the Printer2 Binder interface. Every method writes the descriptor token and its
 * arguments into a pooled Parcel, calls transact with a fixed code, and rethrows any remote
 * exception; methods that return int then read one int result. The token and codes are
 * PrinterStub's DESCRIPTOR and TRANSACTION_ constants, and the argument order must stay in step
 * with PrinterStub.onTransact, which reads them back in the same order.
 * Flags are 0, so each call waits for the remote side to finish.
 */
package printer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 打印机的代理
 */
public class PrinterProxy implements Printer2 {
    public IBinder remote;

    public PrinterProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return PrinterStub.DESCRIPTOR;
    }

    @Override
    public int startPrint() throws RemoteException {
        // Every method follows this pattern: both Parcels are recycled in finally, so an exception
        // from transact or readException does not leak them.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PrinterStub.DESCRIPTOR);
            remote.transact(PrinterStub.TRANSACTION_startPrint, data, reply, 0);
            // readException must come before readInt, because the stub writes the no-exception
            // marker ahead of the result.
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setPrintConfig(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PrinterStub.DESCRIPTOR);
            // A leading 1 or 0 tells the stub whether a Bundle follows, so a null Bundle travels
            // as a 0 flag with no payload.
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data,0);
            } else {
                data.writeInt(0);
            }
            remote.transact(PrinterStub.TRANSACTION_setPrintConfig, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int setPrintListener(PrintListener printListener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PrinterStub.DESCRIPTOR);
            // The listener is sent as a binder reference. A null listener sends a null binder,
            // which the stub turns back into null through PrintListenerStub.asInterface.
            IBinder binder = printListener != null ? printListener.asBinder() : null;
            data.writeStrongBinder(binder);
            remote.transact(PrinterStub.TRANSACTION_setPrintListener, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PrinterStub.DESCRIPTOR);
            // getStatus sends only the token and returns the remote int unchanged.
            remote.transact(PrinterStub.TRANSACTION_getStatus, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int printBarcode(String barCode, int barHeight, boolean withCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PrinterStub.DESCRIPTOR);
            data.writeString(barCode);
            data.writeInt(barHeight);
            // Booleans are sent as ints, true as 1 and false as 0; the stub treats any nonzero
            // value as true.
            data.writeInt(withCode ?1:0);
            remote.transact(PrinterStub.TRANSACTION_printBarcode, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int printBitmap(Bitmap bitmap) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PrinterStub.DESCRIPTOR);
            // Uses the same null-flag scheme as setPrintConfig, here written ahead of the Bitmap's
            // own parcel data.
            if (bitmap != null) {
                data.writeInt(1);
                bitmap.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(PrinterStub.TRANSACTION_printBitmap, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setSpacing(int charSpace, int lineSpace) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PrinterStub.DESCRIPTOR);
            // charSpace is written before lineSpace, and the stub reads them back in that order.
            data.writeInt(charSpace);
            data.writeInt(lineSpace);
            remote.transact(PrinterStub.TRANSACTION_setSpacing, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void clearBuffer() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PrinterStub.DESCRIPTOR);
            // clearBuffer carries no arguments and returns nothing beyond the exception marker.
            remote.transact(PrinterStub.TRANSACTION_clearBuffer, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int printFormatted(String formatText, String lang) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PrinterStub.DESCRIPTOR);
            // Writes the format text first and then lang. Either may be null, since writeString
            // accepts null.
            data.writeString(formatText);
            data.writeString(lang);
            remote.transact(PrinterStub.TRANSACTION_printFormatted, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int printText(String text) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PrinterStub.DESCRIPTOR);
            data.writeString(text);
            remote.transact(PrinterStub.TRANSACTION_printText, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
