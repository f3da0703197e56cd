package modem;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class DialListenerProxy
  implements DialListener
{
  public IBinder remote;

  public DialListenerProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  public String getInterfaceDescriptor()
  {
    return "com.ums.upos.uapi.device.modem.OnDialListener";
  }

  @Override
  public void onStatus(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
        localParcel1.writeInterfaceToken("com.ums.upos.uapi.device.modem.OnDialListener");
        localParcel1.writeInt(paramInt);
        remote.transact(1, localParcel1, localParcel2, 0);
        localParcel2.readException();
    }finally {
        localParcel2.recycle();
        localParcel1.recycle();
    }

  }
}
