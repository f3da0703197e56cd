/*
 * Client side of the industry card handler binder. Each call packs its arguments into a pooled
 * Parcel after the interface token, sends it with the stub's transaction code, rethrows any remote
 * exception and unpacks the reply. The token and codes must match IndustryCardHandlerStub, which
 * checks the token and dispatches by code.
 */
package card.industry.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ums.upos.uapi.card.industry.IndustryCardCmd;

public class IndustryCardHandlerProxy implements IndustryCardHandler {
    public IBinder remote;

    public IndustryCardHandlerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public int sendCommand(IndustryCardCmd cmd) throws RemoteException {
        // Both parcels come from the pool and are recycled in the finally block, even when
        // transact or readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int _result;
        try {
            _data.writeInterfaceToken("com.ums.upos.uapi.card.industry.IndustryCardHandler");
            // A leading 1 or 0 tells the stub whether a command follows, so a null command can be
            // sent.
            if (cmd != null) {
                _data.writeInt(1);
                cmd.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }

            this.remote.transact(IndustryCardHandlerStub.TRANSACTION_sendCommand, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
            // The stub writes the command back after the call, and a nonzero flag means that
            // returned copy is handed to the caller's own cmd through d, so changes made on the
            // remote side reach this object.
            if (0 != _reply.readInt()) {
                cmd.d(_reply);
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public String getDescriptor() {
        return "com.ums.upos.uapi.card.industry.IndustryCardHandler";
    }

    @Override
    public void reset() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.ums.upos.uapi.card.industry.IndustryCardHandler");
            this.remote.transact(IndustryCardHandlerStub.TRANSACTION_reset, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    @Override
    public boolean receive(byte[] response) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result = false;

        try {
            _data.writeInterfaceToken("com.ums.upos.uapi.card.industry.IndustryCardHandler");
            // Only the buffer's size is sent, -1 for null, and the stub allocates an array of that
            // size for the remote side to fill.
            if (response == null) {
                _data.writeInt(-1);
            } else {
                _data.writeInt(response.length);
            }

            this.remote.transact(IndustryCardHandlerStub.TRANSACTION_receive, _data, _reply, 0);
            _reply.readException();
            if (0 != _reply.readInt()) {
                _result = true;
            }

            // Copies the filled bytes back into the caller's array, and Parcel.readByteArray
            // expects the written length to equal response.length.
            _reply.readByteArray(response);
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    @Override
    public String getVersion() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        String _result;
        try {
            _data.writeInterfaceToken("com.ums.upos.uapi.card.industry.IndustryCardHandler");
            this.remote.transact(IndustryCardHandlerStub.TRANSACTION_getVersion, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }
}
