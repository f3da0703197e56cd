/*
 * Service-side base for the CPU card interface; a subclass supplies the five operations.
 * onTransact picks the case by transaction code, checks the interface token and unmarshals the
 * arguments. It then calls the implementation and writes writeNoException followed by results, in
 * the order CpuCardHandlerProxy reads them. asInterface hands callers either the local object or a
 * proxy.
 */
package card.cpu.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ums.upos.uapi.card.cpu.APDUCmd;

public abstract class CpuCardHandlerStub extends Binder implements CpuCardHandler
{
	
	public static final String DESCRIPTOR = "com.ums.upos.uapi.card.cpu.CPUCardHandler";
	
	/**
	 * Codes shared with the proxy, starting at 1 (Binder's FIRST_CALL_TRANSACTION). Both sides
	 * must use the same numbers, or calls reach the wrong case.
	 */
	public static final int TRANSACTION_getAtr = 1;
	public static final int TRANSACTION_reset = 2;
	public static final int TRANSACTION_transmitApdu = 3;
	public static final int TRANSACTION_isCardPresent = 4;
	public static final int TRANSACTION_active = 5;
	
	public CpuCardHandlerStub()
	{
		// Registers this object so queryLocalInterface(DESCRIPTOR) finds it within the same
		// process.
		attachInterface(this, DESCRIPTOR);
	}
	
	/**
	 * Null binder gives null. A binder in the same process yields the implementation itself with
	 * no marshalling; any other gets a CpuCardHandlerProxy.
	 */
	public static CpuCardHandler asInterface(IBinder binder)
	{
		if (binder != null)
		{
			IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
			if (iface != null && (iface instanceof CpuCardHandler))
			{
				return (CpuCardHandler) iface;
			}
			else
			{
				return new CpuCardHandlerProxy(binder);
			}
		}
		return null;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (code)
		{
			// Answers the framework's descriptor query.
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getAtr:
			{
				data.enforceInterface(DESCRIPTOR);
				byte[] buff = null;
				// A length of -1 means the caller passed null, so buff stays null; otherwise a
				// zeroed array of that length is handed to getAtr to fill.
				int length = data.readInt();
				if (length >= 0)
				{
					buff = new byte[length];
				}
				boolean returnValue = getAtr(buff);
				reply.writeNoException();
				reply.writeInt(returnValue ? 1 : 0);
				reply.writeByteArray(buff);
				return true;
			}
			case TRANSACTION_reset:
			{
				data.enforceInterface(DESCRIPTOR);
				reset();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_transmitApdu:
			{
				data.enforceInterface(DESCRIPTOR);
				APDUCmd apduCmd = null;
				if (0 != data.readInt())
				{
					apduCmd = APDUCmd.CREATOR.createFromParcel(data);
				}
				int res = transmitApdu(apduCmd);
				reply.writeNoException();
				reply.writeInt(res);
				// Writes the command back with flag 1 (PARCELABLE_WRITE_RETURN_VALUE), so changes
				// transmitApdu made to it reach the caller.
				if(apduCmd != null)
				{
					reply.writeInt(1);
					apduCmd.writeToParcel(reply, 1);
				}
				else
				{
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_isCardPresent:
			{
				data.enforceInterface(DESCRIPTOR);
				boolean res = isCardPresent();
				reply.writeNoException();
				reply.writeInt(res ? 1 : 0);
				return true;
			}
			case TRANSACTION_active:
			{
				data.enforceInterface(DESCRIPTOR);
				boolean res = active();
				reply.writeNoException();
				reply.writeInt(res ? 1 : 0);
				return true;
			}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
	
	@Override
	public IBinder asBinder()
	{
		return this;
	}
	
}
