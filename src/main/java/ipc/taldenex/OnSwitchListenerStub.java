/*
 * Receiving side of OnSwitchListener: subclasses implement onSwitch, and onTransact unpacks
 * incoming transactions into calls on it. asInterface chooses between this local object and an
 * OnSwitchListenerProxy.
 */
package ipc.taldenex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnSwitchListenerStub extends Binder implements OnSwitchListener {

    public static final String DESCRIPTOR = "com.ums.upos.uapi.device.taldenex.OnSwitchListener";
    /**
     * Must equal the code that OnSwitchListenerProxy sends; it is the only method code this
     * interface defines.
     */
    public static final int TRANSACTION_onSwitch = IBinder.FIRST_CALL_TRANSACTION;

    public OnSwitchListenerStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static OnSwitchListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder that lives in this process returns the object itself, so local calls skip
        // marshalling; a null binder yields null.
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof OnSwitchListener) {
            return (OnSwitchListener) iInterface;
        }
        return new OnSwitchListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onSwitch: {
                // Throws SecurityException if the caller's token is not DESCRIPTOR, before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                int status = data.readInt();
                String str = data.readString();
                onSwitch(status, str);
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
