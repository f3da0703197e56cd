/*
 * Client side of DialListener: onStatus writes the descriptor token and the status into a parcel
 * and sends it synchronously to the remote object, where DialListenerStub decodes it.
 */
package modem;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class DialListenerProxy
  implements DialListener
{
  public IBinder remote;

  public DialListenerProxy(IBinder remote)
  {
    this.remote = remote;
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
  public void onStatus(int status)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
        data.writeInterfaceToken("com.ums.upos.uapi.device.modem.OnDialListener");
        data.writeInt(status);
        // Uses the stub's transaction code with the same descriptor so the receiver accepts the
        // call; readException rethrows any remote failure here.
        remote.transact(DialListenerStub.TRANSACTION_onStatus, data, reply, 0);
        reply.readException();
    }finally {
        reply.recycle();
        data.recycle();
    }

  }
}
