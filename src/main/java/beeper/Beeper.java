/*
 * Binder interface that offers one remote call, beep, taking an integer duration.
 */
package beeper;

import android.os.IInterface;
import android.os.RemoteException;

public interface Beeper extends IInterface {
    public void beep(int duration) throws RemoteException;
}
