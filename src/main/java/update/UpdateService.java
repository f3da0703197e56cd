package update;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the terminal's update service: doUpdate starts an update that reports its
 * states to the listener, and answers 1 when the service takes it.
 */
public interface UpdateService extends IInterface {
    int doUpdate(UpdateStateListener listener) throws RemoteException;
}
