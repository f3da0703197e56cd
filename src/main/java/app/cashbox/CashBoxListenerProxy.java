/*
 * Proxy the driver side uses to call a remote listener's onEvent, writing the event int after the
 * interface token in one blocking transaction.
 */
package app.cashbox;

public class CashBoxListenerProxy
        implements CashBoxListener {

    public android.os.IBinder mRemote;

    public CashBoxListenerProxy(android.os.IBinder Remote) {
        this.mRemote = Remote;
    }

    @Override
    public android.os.IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public void onEvent(int event)
            throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(this.getInterfaceDescriptor());
            _data.writeInt(event);
            // Flags 0 make this a two-way call, so the caller waits until the listener's
            // onTransact has returned.
            this.mRemote.transact(android.os.IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
            // Rethrows on this side any exception that the listener side wrote into the reply.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public String getInterfaceDescriptor() {
        return CashBoxListenerStub.DESCRIPTOR;
    }
}
