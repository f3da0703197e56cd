/*
 * Connection object for UpdateHelper's bind. On connect it wraps the binder as UpdateService and
 * calls doUpdate with a state callback that holds this connection. A return other than 1, or a
 * RemoteException, is mapped to CODE_UNSUPPORTED. On disconnect it reports CODE_DISCONNECTED
 * unless the helper has already reached CODE_FINISHED.
 */
package update;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class UpdateServiceConnection implements ServiceConnection {
    public final UpdateHelper helper;
    public UpdateServiceConnection(UpdateHelper updateHelper) {
        helper = updateHelper;
    }

    public static UpdateHelper getHelper(UpdateServiceConnection connection) {
        return connection.helper;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("UpdateHelper", "onServiceConnected");
        UpdateService update = UpdateServiceStub.asInterface(service);
        Log.d("UpdateHelper", "update = " + update);
        try {
            int ret = update.doUpdate(new UpdateStateCallback(UpdateServiceConnection.this));
            Log.d("UpdateHelper", "ret = " + ret);
            if (ret != 1) {
                UpdateHelper.changeState(helper, UpdateHelper.CODE_UNSUPPORTED);
            }
        } catch (RemoteException e) {
            UpdateHelper.changeState(helper, UpdateHelper.CODE_UNSUPPORTED);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("UpdateHelper", "onServiceDisconnected");
        // A disconnect after CODE_FINISHED is not reported, so a completed update is never
        // followed by CODE_DISCONNECTED.
        if (UpdateHelper.getState(helper) != UpdateHelper.CODE_FINISHED) {
            UpdateHelper.changeState(helper, UpdateHelper.CODE_DISCONNECTED);
        }
    }
}
