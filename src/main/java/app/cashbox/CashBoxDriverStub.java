/*
 * Service-side base for the driver interface. A subclass supplies setListener; onTransact decodes
 * incoming parcels and calls it. asInterface gives callers either the local object or a proxy over
 * a remote binder.
 */
package app.cashbox;

public abstract class CashBoxDriverStub extends android.os.Binder
        implements CashBoxDriver {

    public static final String DESCRIPTOR = "com.ums.upos.uapi.device.cashbox.CashBoxDriver";

    public static final int TRANSACTION_setListener = (android.os.IBinder.FIRST_CALL_TRANSACTION);

    public CashBoxDriverStub() {
        // Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this object
        // directly within the same process.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, the local CashBoxDriver when one is attached, and otherwise
     * a new CashBoxDriverProxy.
     */
    public static CashBoxDriver asInterface(android.os.IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof CashBoxDriver))) {
            return ((CashBoxDriver) iin);
        }
        return (new CashBoxDriverProxy(obj));
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
            throws android.os.RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return (true);
            }
            case TRANSACTION_setListener: {
                // Throws if the caller's interface token differs from DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                CashBoxListener listener;
                // Wraps the received binder as a listener, so the service can call onEvent back
                // across processes.
                listener = CashBoxListenerStub.asInterface(data.readStrongBinder());
                this.setListener(listener);
                reply.writeNoException();
                return (true);
            }
        }
        // Any other code goes to the default Binder handling.
        return (super.onTransact(code, data, reply, flags));
    }
}
