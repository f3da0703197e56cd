/*
 * Receives Printer2 calls from Binder and runs them on a local implementation that a subclass
 * supplies. The constructor registers this object under DESCRIPTOR so asInterface can find it in
 * the same process. onTransact decodes each transaction code and checks the interface token. It
 * then reads the arguments in the order PrinterProxy writes them, calls the matching method and
 * writes the reply. Callers in another process reach it through the PrinterProxy that asInterface
 * creates for a non-local binder.
 */
package app.printer.ipc;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PrinterStub extends Binder implements Printer2 {

    // AIDL descriptor
    public static final String DESCRIPTOR = "com.ums.upos.uapi.device.printer.Printer";

    // Transaction codes
    public static final int TRANSACTION_GET_PRINTER_STATE = 1;
    /**
     * These numbers form the wire protocol; PrinterProxy passes the same constants to transact.
     * A remote side built with other numbers sends calls to the wrong method.
     */
    public static final int TRANSACTION_PRINT_BUNDLE = 2;
    public static final int TRANSACTION_REGISTER_LISTENER = 3;
    public static final int TRANSACTION_GET_STATUS = 4;
    public static final int TRANSACTION_PRINT_TEXT = 5;
    public static final int TRANSACTION_PRINT_BITMAP = 6;
    public static final int TRANSACTION_SET_POSITION = 7;
    public static final int TRANSACTION_FEED_PAPER = 8;
    public static final int TRANSACTION_SET_CONFIG = 9;
    public static final int TRANSACTION_QUERY_PARAM = 10;

    public PrinterStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * For a binder from this process, queryLocalInterface returns the stub itself and calls run
     * directly without parceling; any other binder is wrapped in a new PrinterProxy, and null
     * gives null.
     */
    public static Printer2 asInterface(IBinder binder) {
        if (binder == null) return null;

        IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
        if (iface != null && iface instanceof Printer2) {
            return (Printer2) iface;
        }

        return new PrinterProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers descriptor queries with DESCRIPTOR, with no token check and no exception
            // header.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            case TRANSACTION_GET_PRINTER_STATE: {
                data.enforceInterface(DESCRIPTOR);
                int state = getPrinterState();
                // writeNoException precedes the result because PrinterProxy calls readException
                // and only then readInt.
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            }

            case TRANSACTION_PRINT_BUNDLE: {
                data.enforceInterface(DESCRIPTOR);
                Bundle param = null;
                // The leading int marks whether a Bundle follows; 0 means the proxy sent null, and
                // printBundle receives null.
                if (data.readInt() != 0) {
                    param = Bundle.CREATOR.createFromParcel(data);
                }
                printBundle(param);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_REGISTER_LISTENER: {
                data.enforceInterface(DESCRIPTOR);
                // asInterface yields null for a null binder, the listener object itself when it
                // lives in this process, and a PrinterListenerProxy otherwise.
                PrinterListener listener = PrinterListenerStub.asInterface(data.readStrongBinder());
                int res = registerListener(listener);
                reply.writeNoException();
                reply.writeInt(res);
                return true;
            }

            case TRANSACTION_GET_STATUS: {
                data.enforceInterface(DESCRIPTOR);
                int status = getStatus();
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            }

            case TRANSACTION_PRINT_TEXT: {
                data.enforceInterface(DESCRIPTOR);
                String text = data.readString();
                int fontSize = data.readInt();
                // Reads run text, size, then wrap flag, matching the proxy's write order; any
                // nonzero int counts as true.
                boolean wordWrap = data.readInt() != 0;
                int res = printText(text, fontSize, wordWrap);
                reply.writeNoException();
                reply.writeInt(res);
                return true;
            }

            case TRANSACTION_PRINT_BITMAP: {
                data.enforceInterface(DESCRIPTOR);
                Bitmap bitmap = null;
                // Same marker as the Bundle case: nonzero means a Bitmap follows in the parcel.
                if (data.readInt() != 0) {
                    bitmap = Bitmap.CREATOR.createFromParcel(data);
                }
                int res = printBitmap(bitmap);
                reply.writeNoException();
                reply.writeInt(res);
                return true;
            }

            case TRANSACTION_SET_POSITION: {
                data.enforceInterface(DESCRIPTOR);
                // x is read before y, as the proxy writes them; reversing the reads would swap the
                // coordinates.
                int x = data.readInt();
                int y = data.readInt();
                setPosition(x, y);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_FEED_PAPER: {
                data.enforceInterface(DESCRIPTOR);
                feedPaper();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_SET_CONFIG: {
                data.enforceInterface(DESCRIPTOR);
                // The key comes before the value, the order in which PrinterProxy.setConfig writes
                // them.
                String key = data.readString();
                String value = data.readString();
                int res = setConfig(key, value);
                reply.writeNoException();
                reply.writeInt(res);
                return true;
            }

            case TRANSACTION_QUERY_PARAM: {
                data.enforceInterface(DESCRIPTOR);
                String key = data.readString();
                int res = queryParam(key);
                reply.writeNoException();
                reply.writeInt(res);
                return true;
            }

            default:
                // Codes not handled here go to Binder's default handling, which returns false for
                // a code it does not know.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
