package modem;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DialListenerStub extends Binder
  implements DialListener
{
  public static final String DESCRIPTOR = "com.ums.upos.uapi.device.modem.OnDialListener";
  public static final int TRANSACTION_onStatus = 1;

  public DialListenerStub()
  {
    attachInterface(this, "com.ums.upos.uapi.device.modem.OnDialListener");
  }

  public static DialListener asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null) {
      return null;
    }
    IInterface iInterface = paramIBinder.queryLocalInterface("com.ums.upos.uapi.device.modem.OnDialListener");
    if ((iInterface != null) && ((iInterface instanceof DialListener))) {
      return (DialListener)iInterface;
    }
    return new DialListenerProxy(paramIBinder);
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
    switch (paramInt1)
    {
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    case 1598968902:
      paramParcel2.writeString("com.ums.upos.uapi.device.modem.OnDialListener");
      return true;
    case 1:
    }
    paramParcel1.enforceInterface("com.ums.upos.uapi.device.modem.OnDialListener");
    onStatus(paramParcel1.readInt());
    paramParcel2.writeNoException();
    return true;
  }
}
