/*
 * Client-side binder proxy for UpdateStateListener. onUpdateState writes the interface token and
 * the state into a parcel, makes a synchronous transact with the stub's transaction code, and
 * rethrows any exception recorded on the remote side. Both parcels are recycled in finally, even
 * when transact throws.
 */
package update;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class UpdateStateListenerProxy implements UpdateStateListener {
	public IBinder remote;
	
	public UpdateStateListenerProxy(IBinder remote) {
		this.remote = remote;
	}
	
	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onUpdateState(int state) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(UpdateStateListenerStub.DESCRIPTOR);
			_data.writeInt(state);
			remote.transact(UpdateStateListenerStub.TRANSACTION_onUpdateState, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	

	public String getInterfaceDescriptor() {
		return UpdateStateListenerStub.DESCRIPTOR;
	}
}
