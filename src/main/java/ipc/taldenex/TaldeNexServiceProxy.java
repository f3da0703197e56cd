/*
 * Client-side TaldeNexService that turns each of the six operations into one transaction on the
 * remote binder, using the TRANSACTION_ codes and DESCRIPTOR from TaldeNexServiceStub. Listener
 * arguments travel as binders, so the service can call back into the client's OnSwitchListenerStub
 * or OnTaskStaListenerStub objects. Each method obtains two parcels, writes its arguments,
 * transacts, rethrows any exception from the reply and recycles both parcels in finally.
 */
package ipc.taldenex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of TaldeNexService. Every method writes the interface token first and blocks until
 * the service replies, because flag 0 is used.
 */
public class TaldeNexServiceProxy implements TaldeNexService
{
  /**
   * Binder of the service; asBinder returns it unchanged and every transaction uses it.
   */
  public IBinder remote;

  public TaldeNexServiceProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder()
  {
    return remote;
  }

  @Override
  public void addSwitchListener(OnSwitchListener listener) throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(TaldeNexServiceStub.DESCRIPTOR);
      // Sends the listener's binder, or a null binder for a null listener, which the stub turns
      // back into a null listener.
      data.writeStrongBinder(listener != null?listener.asBinder():null);
      this.remote.transact(TaldeNexServiceStub.TRANSACTION_addSwitchListener, data, reply, 0);
      // readException rethrows an exception written by the service's side before this method
      // returns.
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void setSwitchListener(OnSwitchListener listener) throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(TaldeNexServiceStub.DESCRIPTOR);
      // Same wire layout as addSwitchListener; only the transaction code differs.
      data.writeStrongBinder(listener != null?listener.asBinder():null);
      this.remote.transact(TaldeNexServiceStub.TRANSACTION_setSwitchListener, data, reply, 0);
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }

  }

  @Override
  public void removeTaskStaListener(OnTaskStaListener listener) throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(TaldeNexServiceStub.DESCRIPTOR);
      data.writeStrongBinder(listener != null?listener.asBinder():null);
      this.remote.transact(TaldeNexServiceStub.TRANSACTION_removeTaskStaListener,data,reply,0);
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void addTaskStaListener(OnTaskStaListener listener) throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(TaldeNexServiceStub.DESCRIPTOR);
      // The service side rebuilds a listener from this binder through
      // OnTaskStaListenerStub.asInterface.
      data.writeStrongBinder(listener != null?listener.asBinder():null);
      this.remote.transact(TaldeNexServiceStub.TRANSACTION_addTaskStaListener,data,reply,0);
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }

  }

  @Override
  public void startProbe() throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(TaldeNexServiceStub.DESCRIPTOR);
      // startProbe takes no arguments, so it sends only the interface token.
      this.remote.transact(TaldeNexServiceStub.TRANSACTION_startProbe,data,reply,0);
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }

  }

  @Override
  public void removeSwitchListener(OnSwitchListener listener) throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(TaldeNexServiceStub.DESCRIPTOR);
      data.writeStrongBinder(listener != null?listener.asBinder():null);
      this.remote.transact(TaldeNexServiceStub.TRANSACTION_removeSwitchListener,data,reply,0);
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }

  }

  /**
   * Returns the local DESCRIPTOR constant without asking the remote side.
   */
  public String getInterfaceDescriptor(){
    return TaldeNexServiceStub.DESCRIPTOR;
  }

}
