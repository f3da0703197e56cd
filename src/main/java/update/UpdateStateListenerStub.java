/*
 * Service-side binder base for UpdateStateListener; subclasses implement onUpdateState.
 * asInterface returns the local object when the binder lives in this process, and otherwise wraps
 * it in UpdateStateListenerProxy, whose parcel layout onTransact reads back.
 */
package update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UpdateStateListenerStub extends Binder implements UpdateStateListener{
	public static final String DESCRIPTOR = "com.ums.UpdateStateListener";
	public static final int TRANSACTION_onUpdateState = Binder.FIRST_CALL_TRANSACTION + 0;
	
	public static UpdateStateListener asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface in = obj.queryLocalInterface(DESCRIPTOR);
		if (in != null && in instanceof UpdateStateListener) {
			return (UpdateStateListener)in;
		}
		return new UpdateStateListenerProxy(obj);
	}
	
	public UpdateStateListenerStub() {
		// Registering the descriptor here lets queryLocalInterface in asInterface find this object
		// for a same-process binder.
		this.attachInterface(this, DESCRIPTOR);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onUpdateState: {
			// enforceInterface rejects a parcel whose token does not match DESCRIPTOR before the
			// state int is read.
			data.enforceInterface(DESCRIPTOR);
			int stateId = data.readInt();
			this.onUpdateState(stateId);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
