package magcard.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.ums.upos.uapi.device.reader.mag.MagCardInfoEntity;

/**
 * Binder callback of a swipe: code 0 with the tracks read, else an error code and no card.
 */
public interface OnSearchMagCardListener extends IInterface {
    void onCardInfo(int code, MagCardInfoEntity magCardInfoEntity) throws RemoteException;
}
