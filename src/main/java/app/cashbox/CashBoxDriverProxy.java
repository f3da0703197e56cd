/*
 * Client-side proxy that turns setListener into a blocking binder call on the remote driver,
 * sending the listener as its binder and rethrowing any exception the service reports.
 */
package app.cashbox;

public class CashBoxDriverProxy
        implements CashBoxDriver {

    public android.os.IBinder mRemote;

    public CashBoxDriverProxy(android.os.IBinder Remote) {
        this.mRemote = Remote;
    }

    @Override
    public void setListener(CashBoxListener listener)
            throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(this.getInterfaceDescriptor());
            // A null listener is sent as a null binder, and the stub reads it back as null.
            _data.writeStrongBinder((listener != null ? listener.asBinder() : null));
            // This code must match CashBoxDriverStub.TRANSACTION_setListener, and flags 0 make the
            // call wait for the reply.
            this.mRemote.transact(android.os.IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public android.os.IBinder asBinder() {
        return this.mRemote;
    }

    public String getInterfaceDescriptor() {
        return CashBoxDriverStub.DESCRIPTOR;
    }
}
