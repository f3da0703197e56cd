/*
 * Receiving side of the Printer2 Binder interface. A subclass implements the ten printer methods,
 * and onTransact decodes each incoming code into one of them, writing the no-exception marker and
 * any int result into the reply. asInterface returns the object itself when the binder lives in
 * this process and wraps it in PrinterProxy otherwise. PrinterProxy passes the TRANSACTION_
 * constants to transact.
 */
package printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 打印机的本地实现类
 */
public abstract class PrinterStub extends Binder implements Printer2 {
    public static final String DESCRIPTOR = "com.ums.upos.uapi.device.printer.Printer";
    /**
     * Numbered 1 to 10 in interface order. PrinterProxy passes these same constants to transact.
     */
    public static final int TRANSACTION_startPrint = 1;
    public static final int TRANSACTION_setPrintConfig = 2;
    public static final int TRANSACTION_setPrintListener = 3;
    public static final int TRANSACTION_getStatus = 4;
    public static final int TRANSACTION_printBarcode = 5;
    public static final int TRANSACTION_printBitmap = 6;
    public static final int TRANSACTION_setSpacing = 7;
    public static final int TRANSACTION_clearBuffer = 8;
    public static final int TRANSACTION_printFormatted = 9;
    public static final int TRANSACTION_printText = 10;

    public PrinterStub() {
        // Registering under the descriptor is what lets asInterface find this object through
        // queryLocalInterface.
        attachInterface(this,"com.ums.upos.uapi.device.printer.Printer");
    }

    public static Printer2 asInterface(IBinder iBinder) {
        if (iBinder == null)
            return null;
        IInterface iInterface = iBinder.queryLocalInterface("com.ums.upos.uapi.device.printer.Printer");
        // For a local binder the returned object is this stub itself, so calls are direct Java
        // calls with no parceling.
        if (iInterface != null && iInterface instanceof Printer2)
            return ((Printer2) iInterface);

        return new PrinterProxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.ums.upos.uapi.device.printer.Printer");
                return true;
            }
            case TRANSACTION_startPrint: {
                // Every case first checks the interface token, and enforceInterface throws if the
                // caller wrote a different descriptor.
                data.enforceInterface("com.ums.upos.uapi.device.printer.Printer");
                int i = this.startPrint();
                reply.writeNoException();
                // The result is written after the no-exception marker, matching the proxy's
                // readException followed by readInt.
                reply.writeInt(i);
                return true;
            }
            case TRANSACTION_setPrintConfig: {
                data.enforceInterface("com.ums.upos.uapi.device.printer.Printer");
                Bundle _arg0;
                // Reads the null flag written by the proxy: a nonzero value means a Bundle
                // follows, and 0 means the method receives null.
                if (0 != data.readInt())
                    _arg0 = Bundle.CREATOR.createFromParcel(data);
                else
                    _arg0 = null;

                this.setPrintConfig(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setPrintListener: {
                data.enforceInterface("com.ums.upos.uapi.device.printer.Printer");
                // The binder read from data becomes a local listener or a PrintListenerProxy, and
                // a null binder gives null.
                PrintListener _arg0 = PrintListenerStub.asInterface(data.readStrongBinder());
                int i = this.setPrintListener(_arg0);
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            }
            case TRANSACTION_getStatus: {
                data.enforceInterface("com.ums.upos.uapi.device.printer.Printer");
                int i = this.getStatus();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            }
            case TRANSACTION_printBarcode: {
                data.enforceInterface("com.ums.upos.uapi.device.printer.Printer");
                String _arg0 = data.readString();
                int _arg1 = data.readInt();
                // Any nonzero int decodes as true, so the proxy's 1 and 0 map back to true and
                // false.
                boolean _arg2 = data.readInt() != 0;
                int i = this.printBarcode(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            }
            case TRANSACTION_printBitmap: {
                data.enforceInterface("com.ums.upos.uapi.device.printer.Printer");
                Bitmap _arg0;
                // Uses the same null flag as setPrintConfig, with the Bitmap decoded through
                // Bitmap.CREATOR.
                if (0 != data.readInt())
                    _arg0 = Bitmap.CREATOR.createFromParcel(data);
                 else
                    _arg0 = null;

                int i = this.printBitmap(_arg0);
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            }
            case TRANSACTION_setSpacing: {
                data.enforceInterface("com.ums.upos.uapi.device.printer.Printer");
                // Reads the arguments in the proxy's order: character spacing first, then line
                // spacing.
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                this.setSpacing(_arg0,_arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_clearBuffer: {
                data.enforceInterface("com.ums.upos.uapi.device.printer.Printer");
                this.clearBuffer();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_printFormatted: {
                data.enforceInterface("com.ums.upos.uapi.device.printer.Printer");
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                int i = this.printFormatted(_arg0,_arg1);
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            }
            case TRANSACTION_printText: {
                data.enforceInterface("com.ums.upos.uapi.device.printer.Printer");
                String _arg0 = data.readString();
                int i = this.printText(_arg0);
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            }
        }
        // Any code other than the descriptor query and 1 to 10 falls through to Binder's default
        // handling.
        return super.onTransact(code, data, reply, flags);
    }
}
