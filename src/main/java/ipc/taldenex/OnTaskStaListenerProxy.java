/*
 * Forwards onTaskStatus to a listener behind an IBinder as one blocking transaction. It writes the
 * token, task_status, task_name and result_time in the order OnTaskStaListenerStub reads them.
 */
package ipc.taldenex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class OnTaskStaListenerProxy implements OnTaskStaListener
{

  public IBinder remote;

  public OnTaskStaListenerProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder()
  {
    return remote;
  }

  @Override
  public void onTaskStatus(String task_status, String task_name, long result_time) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(OnTaskStaListenerStub.DESCRIPTOR);
      data.writeString(task_status);
      data.writeString(task_name);
      data.writeLong(result_time);
      remote.transact(OnTaskStaListenerStub.TRANSACTION_onTaskStatus,data,reply,0);
      // Rethrows an exception reported by the listener's side; the finally block recycles both
      // parcels on every path.
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  public String getInterfaceDescriptor(){
    return OnTaskStaListenerStub.DESCRIPTOR;
  }

}
