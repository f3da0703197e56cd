/*
 * Connects Android service binding to an UpdateAction. When the system delivers the service
 * binder, it is converted to IAppUpdate and handed to the action, which sends the actual request.
 * Nothing is done on disconnect.
 */
package app.update2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class BindConnection implements ServiceConnection {
	
	public final UpdateSession session;
	public final UpdateAction action;

	public BindConnection(UpdateSession session, UpdateAction action) {
		this.session = session;
		this.action = action;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		IAppUpdate iau = null;
		try {
			iau = AppUpdateStub.asInterface(service);
		} catch (Exception e) {
			e.printStackTrace();
		}
		action.perform(iau);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}
}
