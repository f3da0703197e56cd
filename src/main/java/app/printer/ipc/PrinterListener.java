/*
 * Callback passed through Printer2.registerListener; onPrint carries one int across Binder.
 */
package app.printer.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface PrinterListener extends IInterface {

    void onPrint(int code) throws RemoteException;

}
