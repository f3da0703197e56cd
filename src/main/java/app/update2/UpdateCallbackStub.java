/*
 * Receiving side of IUpdateCallback. The service calls back through this Binder, and onTransact
 * decodes each transaction into onCheckResult, onProgress or onStatusChanged for a subclass to
 * handle. asInterface turns a callback binder read by AppUpdateStub into a usable object.
 */
package app.update2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract class UpdateCallbackStub extends Binder implements IUpdateCallback {

	/**
	 * This must match the token the service writes when it calls back.
	 */
	public static final String DESCRIPTOR = "com.appinterface.update.IUpdateCallback";
	public static final int TRANSACTION_onCheckResult = IBinder.FIRST_CALL_TRANSACTION;
	public static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 1;
	public static final int TRANSACTION_onStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 2;

	public UpdateCallbackStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an IUpdateCallback interface, generating a
	 * proxy if needed.
	 */
	public static IUpdateCallback asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// In the same process this returns the session object itself; a binder from another
		// process is wrapped in UpdateCallbackProxy.
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IUpdateCallback))) {
			return ((IUpdateCallback) iin);
		}
		return new UpdateCallbackProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
		
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onCheckResult: {
				data.enforceInterface(DESCRIPTOR);
				String packName = data.readString();
				// The local is named code0 because the method's parameter code already holds the
				// transaction code.
				int code0 = data.readInt();
				String message = data.readString();
				// Calls that arrive from another process run on a binder thread, so handlers
				// cannot assume the main thread.
				this.onCheckResult(packName, code0, message);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onProgress: {
				data.enforceInterface(DESCRIPTOR);
				String packName = data.readString();
				int percent = data.readInt();
				this.onProgress(packName, percent);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onStatusChanged: {
				data.enforceInterface(DESCRIPTOR);
				String packName = data.readString();
				int status = data.readInt();
				this.onStatusChanged(packName, status);
				reply.writeNoException();
				return true;
			}
			}

			return super.onTransact(code, data, reply, flags);
	}



}
