/*
 * Client side of the CPU card Binder interface, for a service in another process. Each call takes
 * two pooled Parcels and writes the interface token and any arguments. It then transacts with the
 * matching CpuCardHandlerStub code and calls readException before reading results. Both parcels go
 * back to the pool in finally, even when the call throws.
 */
package card.cpu.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ums.upos.uapi.card.cpu.APDUCmd;

public class CpuCardHandlerProxy implements CpuCardHandler
{
	/**
	 * Binder of the remote service; every call goes through it, and asBinder returns it.
	 */
	public IBinder remote;// aidl委托
	
	public CpuCardHandlerProxy(IBinder remote)
	{
		this.remote = remote;
	}
	
	@Override
	public boolean isCardPresent() throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken(getInterfaceDescriptor());
			remote.transact(CpuCardHandlerStub.TRANSACTION_isCardPresent, data, reply, 0);
			// Rethrows any exception the service reported, before any result is read.
			reply.readException();
			int flag = reply.readInt();
			return flag != 0;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}
	
	@Override
	public int transmitApdu(APDUCmd apduCmd) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken(getInterfaceDescriptor());
			// A 1 or 0 presence flag comes before the command, matching the stub's readInt test.
			if (apduCmd != null)
			{
				data.writeInt(1);
				apduCmd.writeToParcel(data, 0);
			}
			else
			{
				data.writeInt(0);
			}
			remote.transact(CpuCardHandlerStub.TRANSACTION_transmitApdu, data, reply, 0);
			reply.readException();
			// The reply holds the int result first, then a flag; when the flag is non-zero, the
			// rest of the reply goes to apduCmd.d.
			int res = reply.readInt();
			if (reply.readInt() != 0)
			{
				apduCmd.d(reply);
			}
			return res;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}
	
	@Override
	public boolean active() throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken(getInterfaceDescriptor());
			remote.transact(CpuCardHandlerStub.TRANSACTION_active, data, reply, 0);
			reply.readException();
			int res = reply.readInt();
			return res != 0;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}
	
	@Override
	public IBinder asBinder()
	{
		return this.remote;
	}
	
	public String getInterfaceDescriptor()
	{
		// Must equal CpuCardHandlerStub.DESCRIPTOR, because the stub's enforceInterface rejects
		// any other token.
		return "com.ums.upos.uapi.card.cpu.CPUCardHandler";
	}
	
	@Override
	public void reset() throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken(getInterfaceDescriptor());
			remote.transact(CpuCardHandlerStub.TRANSACTION_reset, data, reply, 0);
			reply.readException();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}
	
	@Override
	public boolean getAtr(byte[] buff) throws RemoteException
	{
		boolean returnValue = false;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken(getInterfaceDescriptor());
			// Only the buffer size is sent, with -1 for null. The stub allocates that many bytes
			// and returns them filled.
			if (buff == null)
			{
				data.writeInt(-1);
			}
			else
			{
				data.writeInt(buff.length);
			}
			remote.transact(CpuCardHandlerStub.TRANSACTION_getAtr, data, reply, 0);
			reply.readException();
			// The result boolean is read before the byte array, the same order the stub writes
			// them. readByteArray copies into buff and needs its length to match.
			returnValue = 0 != reply.readInt();
			reply.readByteArray(buff);
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
		return returnValue;
	}
}
