/*
 * Sends each Printer2 call across an IBinder and returns the remote result. Every method follows
 * the same sequence. It obtains a data and a reply Parcel, writes the interface token and then the
 * arguments, and transacts with the PrinterStub code. readException then rethrows any error the
 * remote side recorded, the int result is read if there is one, and both Parcels are recycled in
 * finally. The proxy keeps no state besides the remote binder, so calls are independent and may
 * come in any order.
 */
package app.printer.ipc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of Printer2. Each method must write its arguments in exactly the order PrinterStub
 * reads them. Each call passes the matching PrinterStub transaction constant, or the stub
 * dispatches to the wrong method.
 */
public class PrinterProxy implements Printer2 {

    /**
     * Target of every transact call and the object asBinder returns; set by the constructor.
     */
    public IBinder remote;

    public PrinterProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public int printBitmap(Bitmap bitmap) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int res;

        try {
            // The token goes first because PrinterStub's enforceInterface checks it before reading
            // any argument; with a mismatch the stub throws instead of dispatching.
            data.writeInterfaceToken(getInterfaceDescriptor());
            // Nullable encoding: a 1 marker followed by the bitmap's own data, or a lone 0 for
            // null, which the stub turns back into a null bitmap.
            if (bitmap != null) {
                data.writeInt(1);
                bitmap.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            // Flags 0 makes the call synchronous, so the reply is filled before transact returns.
            remote.transact(PrinterStub.TRANSACTION_PRINT_BITMAP, data, reply, 0);
            // readException must come before readInt: the stub writes the no-exception header
            // first and the result after it.
            reply.readException();
            res = reply.readInt();
        } finally {
            // Recycling in finally returns both Parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }

        return res;
    }

    @Override
    public void setPosition(int x, int y) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(getInterfaceDescriptor());
            data.writeInt(x);
            data.writeInt(y);

            remote.transact(PrinterStub.TRANSACTION_SET_POSITION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void feedPaper() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(getInterfaceDescriptor());

            remote.transact(PrinterStub.TRANSACTION_FEED_PAPER, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int setConfig(String key, String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getInterfaceDescriptor());
            data.writeString(key);
            data.writeString(value);
            remote.transact(PrinterStub.TRANSACTION_SET_CONFIG, data, reply, 0);
            reply.readException();
            // The int is read before the finally block recycles the reply, so returning from
            // inside try is sound.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryParam(String key) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getInterfaceDescriptor());
            data.writeString(key);
            remote.transact(PrinterStub.TRANSACTION_QUERY_PARAM, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getPrinterState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getInterfaceDescriptor());
            remote.transact(PrinterStub.TRANSACTION_GET_PRINTER_STATE, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void printBundle(Bundle param) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getInterfaceDescriptor());
            // Same 1/0 marker as printBitmap; the stub builds a Bundle through Bundle.CREATOR only
            // when the marker is nonzero.
            if (param != null) {
                data.writeInt(1);
                param.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(PrinterStub.TRANSACTION_PRINT_BUNDLE, data, reply, 0);
            reply.readException();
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
            data.writeInterfaceToken(getInterfaceDescriptor());
            remote.transact(PrinterStub.TRANSACTION_GET_STATUS, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int registerListener(PrinterListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getInterfaceDescriptor());
            // Sends the listener's binder, or null when no listener is given; the stub turns it
            // back into a PrinterListener through PrinterListenerStub.asInterface.
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(PrinterStub.TRANSACTION_REGISTER_LISTENER, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int printText(String text, int fontSize, boolean wordWrap) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getInterfaceDescriptor());
            data.writeString(text);
            data.writeInt(fontSize);
            // wordWrap travels as an int, true as 1 and false as 0; the stub maps any nonzero
            // value back to true.
            data.writeInt(wordWrap ? 1 : 0);
            remote.transact(PrinterStub.TRANSACTION_PRINT_TEXT, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Always PrinterStub.DESCRIPTOR, so the token each call writes matches what the stub enforces.
     */
    public String getInterfaceDescriptor() {
        return PrinterStub.DESCRIPTOR;
    }
}
