/*
 * Service side of the serial port binder. onTransact checks the interface token, unpacks the
 * arguments in the order SerialPortDriverProxy writes them and calls the abstract driver method a
 * subclass supplies. It then writes a no-exception marker followed by the result. asInterface
 * gives callers the local object when the binder lives in the same process, and a
 * SerialPortDriverProxy otherwise.
 */
package serialport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for the serial port driver service.
 */
public abstract class SerialPortDriverStub extends Binder implements SerialPortDriver {
    public static final java.lang.String DESCRIPTOR = "com.ums.upos.uapi.device.serialport.SerialPortDriver";
    /**
     * SerialPortDriverProxy passes these same codes to transact.
     */
    public static final int TRANSACTION_open = 1;
    public static final int TRANSACTION_write = 2;
    public static final int TRANSACTION_read = 3;
    public static final int TRANSACTION_disconnect = 4;
    public static final int TRANSACTION_close = 5;

    public SerialPortDriverStub() {
        // Registering the descriptor lets queryLocalInterface in asInterface return this object to
        // same-process callers.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_open:
                data.enforceInterface(DESCRIPTOR);
                int _result = open(data.readString());
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case TRANSACTION_write:
                data.enforceInterface(DESCRIPTOR);
                int _result2 = write(data.createByteArray(), data.readInt());
                reply.writeNoException();
                reply.writeInt(_result2);
                return true;
            case TRANSACTION_read:
                data.enforceInterface(DESCRIPTOR);
                // A length of -1 from the proxy means the caller passed null, so the driver gets a
                // null buffer. Otherwise a new array of that length is filled by read and sent
                // back after the result.
                int _arg0 = data.readInt();
                byte[] _arg1 = _arg0 < 0 ? null : new byte[_arg0];
                int _result3 = read(_arg1, data.readInt(), data.readLong());
                reply.writeNoException();
                reply.writeInt(_result3);
                reply.writeByteArray(_arg1);
                return true;
            case TRANSACTION_disconnect:
                data.enforceInterface(DESCRIPTOR);
                int _result4 = disconnect();
                reply.writeNoException();
                reply.writeInt(_result4);
                return true;
            case TRANSACTION_close:
                data.enforceInterface(DESCRIPTOR);
                close();
                reply.writeNoException();
                return true;
            // Answers the framework's descriptor query without a token check.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static SerialPortDriver asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // A local object that is not a SerialPortDriver is still wrapped in a proxy.
        if (iin == null || !(iin instanceof SerialPortDriver)) {
            return new SerialPortDriverProxy(obj);
        }
        return (SerialPortDriver) iin;
    }
}
