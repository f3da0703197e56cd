/*
 * Receiving side of DialListener: subclasses implement onStatus, and onTransact unpacks incoming
 * calls and invokes it. asInterface returns the local object when the binder lives in the same
 * process, and otherwise wraps the binder in a DialListenerProxy.
 */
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
    // Registers this object under the descriptor so that queryLocalInterface in asInterface can
    // find it.
    attachInterface(this, "com.ums.upos.uapi.device.modem.OnDialListener");
  }

  public static DialListener asInterface(IBinder obj)
  {
    if (obj == null) {
      return null;
    }
    IInterface iInterface = obj.queryLocalInterface("com.ums.upos.uapi.device.modem.OnDialListener");
    if ((iInterface != null) && ((iInterface instanceof DialListener))) {
      return (DialListener)iInterface;
    }
    return new DialListenerProxy(obj);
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
    switch (code)
    {
    default:
      return super.onTransact(code, data, reply, flags);
    case INTERFACE_TRANSACTION:
      reply.writeString("com.ums.upos.uapi.device.modem.OnDialListener");
      return true;
    // This case has no body, so control leaves the switch and the lines after it handle onStatus.
    case TRANSACTION_onStatus:
    }
    // Rejects a parcel whose token differs from the descriptor the proxy writes.
    data.enforceInterface("com.ums.upos.uapi.device.modem.OnDialListener");
    onStatus(data.readInt());
    reply.writeNoException();
    return true;
  }
}
