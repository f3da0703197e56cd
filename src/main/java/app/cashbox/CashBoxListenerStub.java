/*
 * Receiving side of the listener interface. A subclass implements onEvent, and onTransact unpacks
 * the event int and calls it. asInterface lets the driver stub wrap a binder it receives as either
 * the local object or a proxy.
 */
package app.cashbox;

public abstract class CashBoxListenerStub extends android.os.Binder
        implements CashBoxListener {

    public static final String DESCRIPTOR = "com.ums.upos.uapi.device.cashbox.CashBoxListener";

    public static final int TRANSACTION_onEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION);

    public CashBoxListenerStub() {
        // Attaching under DESCRIPTOR makes a same-process listener come back from asInterface as
        // itself rather than as a proxy.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static CashBoxListener asInterface(android.os.IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // A binder from another process yields null here, and so gets wrapped in
        // CashBoxListenerProxy.
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof CashBoxListener))) {
            return ((CashBoxListener) iin);
        }
        return new CashBoxListenerProxy(obj);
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
                return true;
            }
            case TRANSACTION_onEvent: {
                // Fails the call when the token written by CashBoxListenerProxy differs from
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.onEvent(_arg0);
                // Marks the reply as error-free, so readException on the proxy side returns
                // normally.
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
