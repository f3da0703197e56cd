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

  public static ModemDriver asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null) {
      return null;
    }
    IInterface iInterface = paramIBinder.queryLocalInterface("com.ums.upos.uapi.device.modem.ModemDriver");
    if ((iInterface != null) && ((iInterface instanceof ModemDriver))) {
      return (ModemDriver)iInterface;
    }
    return new ModemDriverProxy(paramIBinder);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    int i;
    Bundle localBundle;
    switch (paramInt1)
    {
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    case 1598968902:
      paramParcel2.writeString("com.ums.upos.uapi.device.modem.ModemDriver");
      return true;
    case 1:
      paramParcel1.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
      localBundle = null;
      if (paramParcel1.readInt() != 0) {
        localBundle = Bundle.CREATOR.createFromParcel(paramParcel1);
      }
      setParams(localBundle);
      paramParcel2.writeNoException();
      return true;
    case 2:
      paramParcel1.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
      DialParam localDialParam = null;
      if (paramParcel1.readInt() != 0) {
        localDialParam = DialParam.CREATOR.createFromParcel(paramParcel1);
      }
      i = dial(localDialParam, DialListenerStub.asInterface(paramParcel1.readStrongBinder()));
      paramParcel2.writeNoException();
      paramParcel2.writeInt(i);
      return true;
    case 3:
      paramParcel1.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
      boolean bool = isConnected();
      paramParcel2.writeNoException();
      int j = 0;
      if (bool) {
        j = 1;
      }
      paramParcel2.writeInt(j);
      return true;
    case 4:
      paramParcel1.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
      disconnect();
      paramParcel2.writeNoException();
      return true;
    case 5:
      paramParcel1.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
      int m = send(paramParcel1.createByteArray());
      paramParcel2.writeNoException();
      paramParcel2.writeInt(m);
      return true;
    case 6:
      paramParcel1.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
      int k = paramParcel1.readInt();
      byte[] arrayOfByte = null;
      if (k >= 0)
        arrayOfByte = new byte[k];
      i = receive(arrayOfByte);
      paramParcel2.writeNoException();
      paramParcel2.writeInt(i);
      paramParcel2.writeByteArray(arrayOfByte);
      return true;
    case 7:
    }
    paramParcel1.enforceInterface("com.ums.upos.uapi.device.modem.ModemDriver");
    reset();
    paramParcel2.writeNoException();
    return true;
  }
}
