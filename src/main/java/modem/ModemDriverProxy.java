/*
 * Client side of ModemDriver over binder. Each method obtains a request and a reply parcel, writes
 * the descriptor token and its arguments, and calls transact synchronously with the matching
 * ModemDriverStub code. It then rethrows any remote exception through readException, reads the
 * result and recycles both parcels in finally. The write order in each method must match the read
 * order in ModemDriverStub.onTransact.
 */
package modem;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ums.upos.uapi.device.modem.DialParam;

public class ModemDriverProxy implements ModemDriver
{
  public IBinder remote;

  public ModemDriverProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public int dial(DialParam dialParam, DialListener listener)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        // The 1/0 marker tells the stub whether a DialParam follows; the stub reads it before
        // deciding whether to create one.
        if (dialParam != null) {
            data.writeInt(1);
            dialParam.writeToParcel(data, 0);
        }else{
            data.writeInt(0);
        }
        IBinder listenerBinder = null;
        if (listener != null) {
            listenerBinder = listener.asBinder();
        }
        // A null listener is written as a null binder; the stub turns it back into null or a proxy
        // through DialListenerStub.asInterface.
        data.writeStrongBinder(listenerBinder);
        remote.transact(ModemDriverStub.TRANSACTION_dial, data, reply, 0);
        reply.readException();
        return reply.readInt();
    } finally {
        reply.recycle();
        data.recycle();
    }
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  public String getInterfaceDescriptor()
  {
    return "com.ums.upos.uapi.device.modem.ModemDriver";
  }

  @Override
  public void reset()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        remote.transact(ModemDriverStub.TRANSACTION_reset, data, reply, 0);
        reply.readException();
    }finally{
        reply.recycle();
        data.recycle();
    }
  }

  @Override
  public void disconnect()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        remote.transact(ModemDriverStub.TRANSACTION_disconnect, data, reply, 0);
        reply.readException();
    }finally {
        reply.recycle();
        data.recycle();
    }
  }

  @Override
  public boolean isConnected()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
        boolean bool = false;
        data.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        remote.transact(ModemDriverStub.TRANSACTION_isConnected, data, reply, 0);
        reply.readException();
        // The stub encodes the boolean as 1 or 0, and any nonzero value counts as true.
        if (reply.readInt() != 0) {
            bool = true;
        }
        return bool;
    }finally {
        reply.recycle();
        data.recycle();
    }
  }

  @Override
  public int receive(byte[] buffer)
    throws RemoteException
  {
    int i = 0;
    int size = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
        data.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        // Only the buffer length is sent, not its contents; -1 marks a null buffer, and the stub
        // then passes null to receive.
        if (buffer == null) {
            data.writeInt(-1);
        }else{
            size = buffer.length;
            data.writeInt(size);
        }
        remote.transact(ModemDriverStub.TRANSACTION_receive, data, reply, 0);
        reply.readException();
        // The reply holds the return value first and the filled array after it.
        i = reply.readInt();
        // readByteArray copies into the caller's array in place and requires the returned array to
        // be the same length. That holds because the stub allocated its array from the length sent
        // above.
        reply.readByteArray(buffer);
        return i;
    }finally {
        reply.recycle();
        data.recycle();
    }

  }

  @Override
  public int send(byte[] buffer)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        // writeByteArray sends the length and the contents, including a null array; the stub
        // rebuilds the array with createByteArray.
        data.writeByteArray(buffer);
        remote.transact(ModemDriverStub.TRANSACTION_send, data, reply, 0);
        reply.readException();
        return reply.readInt();
    } finally {
        reply.recycle();
        data.recycle();
    }
  }

  @Override
  public void setParams(Bundle params)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
        data.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        // Uses the same presence marker as dial, matched by the setParams case in the stub.
        if (params != null) {
            data.writeInt(1);
            params.writeToParcel(data, 0);
        }else {
            data.writeInt(0);
        }
        remote.transact(ModemDriverStub.TRANSACTION_setParams, data, reply, 0);
        reply.readException();
    }finally {
        reply.recycle();
        data.recycle();
    }

  }
}
