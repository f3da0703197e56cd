/*
 * Service side of TaldeNexService: onTransact checks the interface token, reads any listener
 * binder and converts it with the matching listener stub's asInterface. It then calls the subclass
 * method and writes an empty success reply. asInterface gives callers either this object, when it
 * is in their process, or a TaldeNexServiceProxy.
 */
package ipc.taldenex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of TaldeNexService; subclasses implement the six operations, and onTransact
 * dispatches by code.
 */
public abstract class TaldeNexServiceStub extends Binder implements
		TaldeNexService {

	public static final String DESCRIPTOR = "com.ums.upos.uapi.device.taldenex.TaldeNexService";
	/**
	 * Codes run consecutively from FIRST_CALL_TRANSACTION. TaldeNexServiceProxy sends these same
	 * constants, so a client built with different numbering would reach a different method.
	 */
	public static final int TRANSACTION_addSwitchListener = (IBinder.FIRST_CALL_TRANSACTION);
	public static final int TRANSACTION_removeSwitchListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
	public static final int TRANSACTION_setSwitchListener = (IBinder.FIRST_CALL_TRANSACTION + 2);
	public static final int TRANSACTION_addTaskStaListener = (IBinder.FIRST_CALL_TRANSACTION + 3);
	public static final int TRANSACTION_removeTaskStaListener = (IBinder.FIRST_CALL_TRANSACTION + 4);
	public static final int TRANSACTION_startProbe = (IBinder.FIRST_CALL_TRANSACTION + 5);

	public TaldeNexServiceStub() {
		// Registers this object under DESCRIPTOR, which lets queryLocalInterface in asInterface
		// find it for same-process callers.
		attachInterface(this, DESCRIPTOR);
	}

	public static TaldeNexService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof TaldeNexService) {
			return (TaldeNexService) iin;
		}
		// A remote binder gets a new proxy on each call.
		return new TaldeNexServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				// Answers the standard descriptor query with DESCRIPTOR.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_addSwitchListener: {
				// enforceInterface throws SecurityException when the token is not DESCRIPTOR, so
				// no argument is read from a mismatched caller.
				data.enforceInterface(DESCRIPTOR);
				// A null binder becomes a null listener. For a remote client, asInterface builds a
				// new OnSwitchListenerProxy on each call, so add and remove calls receive distinct
				// listener objects even when the client passes the same listener.
				OnSwitchListener listener = OnSwitchListenerStub.asInterface(data.readStrongBinder());
				this.addSwitchListener(listener);
				// Reached only if addSwitchListener returns normally.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSwitchListener: {
				data.enforceInterface(DESCRIPTOR);
				OnSwitchListener listener = OnSwitchListenerStub.asInterface(data
						.readStrongBinder());
				this.setSwitchListener(listener);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_removeTaskStaListener: {
				data.enforceInterface(DESCRIPTOR);
				OnTaskStaListener listener = OnTaskStaListenerStub.asInterface(data.readStrongBinder());
				this.removeTaskStaListener(listener);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_addTaskStaListener: {
				data.enforceInterface(DESCRIPTOR);
				OnTaskStaListener listener = OnTaskStaListenerStub.asInterface(data.readStrongBinder());
				this.addTaskStaListener(listener);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_startProbe: {
				data.enforceInterface(DESCRIPTOR);
				this.startProbe();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_removeSwitchListener: {
				data.enforceInterface(DESCRIPTOR);
				OnSwitchListener listener = OnSwitchListenerStub.asInterface(data.readStrongBinder());
				this.removeSwitchListener(listener);
				reply.writeNoException();
				return true;
			}
		}
		// Unhandled codes go to Binder.onTransact.
		return super.onTransact(code, data, reply, flags);
	}
}
