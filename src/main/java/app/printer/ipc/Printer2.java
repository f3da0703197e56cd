/*
 * Declares the printer operations shared by both ends of a Binder link. PrinterStub implements the
 * receiving side and PrinterProxy the calling side, so every method may throw RemoteException when
 * the transaction fails. Int results come back from the remote implementation unchanged.
 */
package app.printer.ipc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface Printer2 extends IInterface {

    void printBundle(Bundle param) throws RemoteException;

    int getStatus() throws RemoteException;

    int setConfig(String key, String value) throws RemoteException;

    int queryParam(String key) throws RemoteException;

    int printBitmap(Bitmap bitmap) throws RemoteException;

    void setPosition(int x, int y) throws RemoteException;

    int registerListener(PrinterListener listener) throws RemoteException;

    int printText(String content, int style, boolean align) throws RemoteException;

    void feedPaper() throws RemoteException;

    int getPrinterState() throws RemoteException;
}
