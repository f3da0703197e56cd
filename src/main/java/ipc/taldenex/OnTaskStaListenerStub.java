/*
 * Receiving side of OnTaskStaListener: onTransact unpacks each TRANSACTION_onTaskStatus call into
 * onTaskStatus on the subclass. asInterface returns either this local object or an
 * OnTaskStaListenerProxy.
 */
package ipc.taldenex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnTaskStaListenerStub extends Binder implements
    OnTaskStaListener
{

  public static final String DESCRIPTOR = "com.ums.upos.uapi.device.taldenex.OnTaskStaListener";
  public static final int TRANSACTION_onTaskStatus = (IBinder.FIRST_CALL_TRANSACTION);

  public OnTaskStaListenerStub()
  {
    attachInterface(this, DESCRIPTOR);
  }

  public static OnTaskStaListener asInterface(IBinder obj)
  {
    if (obj == null)
    {
      return null;
    }
    // A local binder returns itself, so same-process callers invoke onTaskStatus directly; a null
    // binder gives null.
    IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
    if (iin != null && iin instanceof OnTaskStaListener)
    {
      return (OnTaskStaListener) iin;
    }
    return new OnTaskStaListenerProxy(obj);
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
      case INTERFACE_TRANSACTION:
      {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      case TRANSACTION_onTaskStatus:
      {
        data.enforceInterface(DESCRIPTOR);
        String task_status = data.readString();
        String task_name = data.readString();
        // Reads the two strings and then the long, matching the proxy's write order; reordering
        // either side shifts every field.
        long result_time = data.readLong();
        this.onTaskStatus(task_status,task_name,result_time);
        reply.writeNoException();
        return true;
      }
    }
    // Codes other than the two handled here go to Binder.onTransact.
    return super.onTransact(code, data, reply, flags);
  }

}
