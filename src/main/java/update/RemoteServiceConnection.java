/*
 * Ties a remote pay service to the static state held in PayHelper. On connect it stores the
 * service, links the shared death recipient, registers the remote callback, and calls pay with the
 * stored request fields, storing the returned result. On disconnect it unregisters the callback if
 * a service is still stored, then clears every PayHelper field it touches.
 */
package update;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.aidl.service.PayHelperReCallStub;

public class RemoteServiceConnection implements ServiceConnection{

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		PayHelper.setPayService(PayHelperReCallStub.asInterface(service));
		
		try {
			// Linking comes first, so a service that dies during registerCallback or pay still
			// reaches the death recipient. A RemoteException skips the remaining steps, and
			// setPayResult is then not called.
			PayHelper.getPayService().asBinder().linkToDeath(PayHelper.getDeathRecipient(), 0);
			PayHelper.getPayService().registerCallback(PayHelper.getRemoteCallback());
				PayHelper.setPayResult(PayHelper.getPayService().pay(
						PayHelper.getAppName(),
						PayHelper.getTransId(),
						PayHelper.getTransData() == null ? null : PayHelper.getTransData().toString()));	
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (PayHelper.getPayService() != null) {
			
			try {
				PayHelper.getPayService().unregisterCallback(PayHelper.getRemoteCallback());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
		}
	
		PayHelper.setResultCallback(null);
		PayHelper.setPayService(null);
		PayHelper.setAppName(null);
		PayHelper.setTransId(null);
		PayHelper.setTransData(null);
		PayHelper.setPayResult(null);
		PayHelper.setRemoteCallback(null);
	}

}
