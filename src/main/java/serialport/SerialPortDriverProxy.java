/*
 * Client side of the serial port binder. Each method packs its arguments into a Parcel headed by
 * the interface descriptor and sends it through transact with the matching code from
 * SerialPortDriverStub. It then rethrows any remote exception from the reply and reads the result.
 * Parcels are obtained per call and recycled in finally blocks, so they return to the pool even
 * when transact or readException throws. The argument order in each method must match the order in
 * which SerialPortDriverStub reads them.
 */
package serialport;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class SerialPortDriverProxy implements SerialPortDriver {
    public IBinder mRemote;

    public SerialPortDriverProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }

    public java.lang.String getDescriptor() {
        return SerialPortDriverStub.DESCRIPTOR;
    }

    @Override
    public int open(java.lang.String config) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(SerialPortDriverStub.DESCRIPTOR);
            _data.writeString(config);
            // Flag 0 makes the call synchronous, so the reply is filled before transact returns.
            this.mRemote.transact(SerialPortDriverStub.TRANSACTION_open, _data, _reply, 0);
            // readException must come before readInt, since the stub writes its no-exception
            // marker ahead of the result.
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int write(byte[] buff, int buffSize) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(SerialPortDriverStub.DESCRIPTOR);
            _data.writeByteArray(buff);
            _data.writeInt(buffSize);
            this.mRemote.transact(SerialPortDriverStub.TRANSACTION_write, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int read(byte[] buff, int maxSize, long timeout) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(SerialPortDriverStub.DESCRIPTOR);
            // Only the buffer's length crosses to the service, not its contents; -1 tells the stub
            // that the buffer is null, and the bytes read come back in the reply.
            if (buff == null) {
                _data.writeInt(-1);
            } else {
                _data.writeInt(buff.length);
            }
            _data.writeInt(maxSize);
            _data.writeLong(timeout);
            this.mRemote.transact(SerialPortDriverStub.TRANSACTION_read, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            // The result int is read before the array, matching the stub's write order, and
            // readByteArray fills the caller's array in place.
            _reply.readByteArray(buff);
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int disconnect() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(SerialPortDriverStub.DESCRIPTOR);
            this.mRemote.transact(SerialPortDriverStub.TRANSACTION_disconnect, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void close() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(SerialPortDriverStub.DESCRIPTOR);
            this.mRemote.transact(SerialPortDriverStub.TRANSACTION_close, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
