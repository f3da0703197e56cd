/*
 * Service side of the beeper Binder interface. A subclass implements beep, and onTransact unpacks
 * each incoming beep call and dispatches it to that method. asInterface gives callers the local
 * object when the binder belongs to the same process, or else a BeeperProxy that wraps the remote
 * binder; a null binder yields null.
 */
package beeper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BeeperStub extends Binder implements Beeper {
    public static final String DESCRIPTOR = "com.ums.upos.uapi.device.beeper.Beeper";

    public static final int TRANSACTION_beep = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public BeeperStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static Beeper asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if ((iin != null) && (iin instanceof Beeper))
            return (Beeper) iin;
        return new BeeperProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_beep:
                // enforceInterface checks the token that BeeperProxy writes first, so a call
                // carrying another descriptor fails before the duration is read.
                data.enforceInterface(DESCRIPTOR);
                int arg1 = data.readInt();
                this.beep(arg1);
                reply.writeNoException();
                return true;
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

}
