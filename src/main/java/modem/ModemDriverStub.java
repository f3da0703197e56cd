/*
 * Receiving side of ModemDriver: subclasses implement the driver methods. onTransact reads each
 * call's arguments from the parcel, calls the method, and writes "no exception" followed by any
 * result. Transaction codes 1 to 7 are shared with ModemDriverProxy. asInterface returns the local
 * object within the same process and a proxy otherwise.
 */
package modem;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ums.upos.uapi.device.modem.DialParam;

public abstract class ModemDriverStub extends Binder implements ModemDriver
{
  public static final String DESCRIPTOR = "com.ums.upos.uapi.device.modem.ModemDriver";
  public static final int TRANSACTION_setParams = 1;
  public static final int TRANSACTION_dial = 2;
  public static final int TRANSACTION_isConnected = 3;
  public static final int TRANSACTION_disconnect = 4;
  public static final int TRANSACTION_send = 5;
  public static final int TRANSACTION_receive = 6;
  public static final int TRANSACTION_reset = 7;

  public ModemDriverStub()
  {
    attachInterface(this, "com.ums.upos.uapi.device.modem.ModemDriver");
  }

  /**
   * A null binder gives null, and a binder whose local interface is a ModemDriver is returned
   * directly without any parceling.
   */
  public static ModemDriver asInterface(IBinder obj)
  {
    if (obj == null) {
      return null;
    }
    IInterface iInterface = obj.queryLocalInterface("com.ums.upos.uapi.device.modem.ModemDriver");
    if ((iInterface != null) && ((iInterface instanceof ModemDriver))) {
      return (ModemDriver)iInterface;
    }
    return new ModemDriverProxy(obj);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    int i;
    Bundle params;
    switch (code)
    {
    default:
      return super.onTransact(code, data, reply, flags);
    case INTERFACE_TRANSACTION:
      reply.writeString("com.ums.upos.uapi.device.modem.ModemDriver");
      return true;
    case TRANSACTION_setParams:
      // Each case checks the descriptor token first, so a parcel meant for another interface is
      // rejected before any argument is read.
      data.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
      params = null;
      if (data.readInt() != 0) {
        params = Bundle.CREATOR.createFromParcel(data);
      }
      setParams(params);
      reply.writeNoException();
      return true;
    case TRANSACTION_dial:
      data.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
      DialParam dialParam = null;
      // A 0 marker leaves dialParam null; otherwise DialParam's CREATOR reads it from where the
      // proxy wrote it.
      if (data.readInt() != 0) {
        dialParam = DialParam.CREATOR.createFromParcel(data);
      }
      i = dial(dialParam, DialListenerStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      reply.writeInt(i);
      return true;
    case TRANSACTION_isConnected:
      data.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
      boolean bool = isConnected();
      reply.writeNoException();
      // Written as 1 or 0, which the proxy reads back as a boolean.
      int j = 0;
      if (bool) {
        j = 1;
      }
      reply.writeInt(j);
      return true;
    case TRANSACTION_disconnect:
      data.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
      disconnect();
      reply.writeNoException();
      return true;
    case TRANSACTION_send:
      data.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
      int m = send(data.createByteArray());
      reply.writeNoException();
      reply.writeInt(m);
      return true;
    case TRANSACTION_receive:
      data.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
      int k = data.readInt();
      byte[] arrayOfByte = null;
      // A negative length, which the proxy sends for a null buffer, gives a null array. Otherwise
      // a zeroed array of that size is handed to receive and written back after the count; a
      // length of 0 gives an empty array.
      if (k >= 0)
        arrayOfByte = new byte[k];
      i = receive(arrayOfByte);
      reply.writeNoException();
      reply.writeInt(i);
      reply.writeByteArray(arrayOfByte);
      return true;
    // This case has no body, so control leaves the switch and the lines after it run reset.
    case TRANSACTION_reset:
    }
    data.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
    reset();
    reply.writeNoException();
    return true;
  }
}
