/*
 * Server-side base for LedDriver: a subclass implements setLedState, and incoming Binder calls are
 * decoded here. asInterface returns the local object when the binder lives in the same process;
 * otherwise it wraps the binder in a LedDriverProxy.
 */
package device.led.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LedDriverStub extends Binder implements LedDriver {

    public static final String DESCRIPTOR = "com.ums.upos.uapi.device.led.LEDDriver";
    public static final int TRANSACTION_setLedState = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public LedDriverStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static LedDriver asInterface(IBinder o) {
        if (o == null) {
            return null;
        }
        IInterface iin = o.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof LedDriver) {
            return ((LedDriver) iin);
        }
        return new LedDriverProxy(o);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_setLedState: {
                // Rejects a call whose interface token does not match DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read in the order LedDriverProxy writes them, and any nonzero int
                // becomes true.
                int _arg0 = data.readInt();
                boolean _arg1 = ((data.readInt()) != 0);
                this.setLedState(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
        }
        // Unknown transaction codes fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
