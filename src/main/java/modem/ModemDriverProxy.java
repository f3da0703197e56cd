package modem;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ums.upos.uapi.device.modem.DialParam;

public class ModemDriverProxy implements ModemDriver
{
  public IBinder remote;

  public ModemDriverProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  @Override
  public int dial(DialParam paramDialParam, DialListener paramDialListener)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
        localParcel1.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        if (paramDialParam != null) {
            localParcel1.writeInt(1);
            paramDialParam.writeToParcel(localParcel1, 0);
        }else{
            localParcel1.writeInt(0);
        }
        IBinder localObject = null;
        if (paramDialListener != null) {
            localObject = paramDialListener.asBinder();
        }
        localParcel1.writeStrongBinder(localObject);
        remote.transact(2, localParcel1, localParcel2, 0);
        localParcel2.readException();
        int res = localParcel2.readInt();
        return res;
    } finally {
        localParcel2.recycle();
        localParcel1.recycle();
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
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
        localParcel1.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        remote.transact(7, localParcel1, localParcel2, 0);
        localParcel2.readException();
    }finally{
        localParcel2.recycle();
        localParcel1.recycle();
    }
  }

  @Override
  public void disconnect()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
        localParcel1.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        remote.transact(4, localParcel1, localParcel2, 0);
        localParcel2.readException();
    }finally {
        localParcel2.recycle();
        localParcel1.recycle();
    }
  }

  @Override
  public boolean isConnected()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
        boolean bool = false;
        localParcel1.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        remote.transact(3, localParcel1, localParcel2, 0);
        localParcel2.readException();
        if (localParcel2.readInt() != 0) {
            bool = true;
        }
        return bool;
    }finally {
        localParcel2.recycle();
        localParcel1.recycle();
    }
  }

  @Override
  public int receive(byte[] paramArrayOfByte)
    throws RemoteException
  {
    int i = 0;
    int size = 0;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
        localParcel1.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        if (paramArrayOfByte == null) {
            localParcel1.writeInt(-1);
        }else{
            size = paramArrayOfByte.length;
            localParcel1.writeInt(size);
        }
        remote.transact(6, localParcel1, localParcel2, 0);
        localParcel2.readException();
        i = localParcel2.readInt();
        localParcel2.readByteArray(paramArrayOfByte);
        return i;
    }finally {
        localParcel2.recycle();
        localParcel1.recycle();
    }

  }

  @Override
  public int send(byte[] paramArrayOfByte)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
        localParcel1.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        localParcel1.writeByteArray(paramArrayOfByte);
        remote.transact(5, localParcel1, localParcel2, 0);
        localParcel2.readException();
        return localParcel2.readInt();
    } finally {
        localParcel2.recycle();
        localParcel1.recycle();
    }
  }

  @Override
  public void setParams(Bundle paramBundle)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
        localParcel1.writeInterfaceToken("com.ums.upos.uapi.device.modem.ModemDriver");
        if (paramBundle != null) {
            localParcel1.writeInt(1);
            paramBundle.writeToParcel(localParcel1, 0);
        }else {
            localParcel1.writeInt(0);
        }
        remote.transact(1, localParcel1, localParcel2, 0);
        localParcel2.readException();
    }finally {
        localParcel2.recycle();
        localParcel1.recycle();
    }

  }
}
