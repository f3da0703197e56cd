/*
 * Binder interface with a single callback, onPrint, that delivers an int code. PrintListenerStub
 * and PrintListenerProxy implement it on the two sides.
 */
package printer;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 打印监听器
 */
public interface PrintListener extends IInterface {
    public void onPrint(int code) throws RemoteException;
}
