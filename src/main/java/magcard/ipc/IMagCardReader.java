package magcard.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface to the magnetic stripe reader of the device service.
 */
public interface IMagCardReader extends IInterface {
    String DESCRIPTOR = "com.ums.upos.uapi.device.reader.mag.MagCardReader";

    void searchCard(OnSearchMagCardListener listener, int timeout) throws RemoteException;

    void searchCardWithOptions(OnSearchMagCardListener listener, int timeout, Bundle options) throws RemoteException;

    void setIsCheckLrc(boolean lrcCheck) throws RemoteException;
}
