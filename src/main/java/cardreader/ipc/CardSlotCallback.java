package cardreader.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of a card search: status 0 when a card was found, with its type and serial in
 * info.
 */
public interface CardSlotCallback extends IInterface {
    void onCardSearched(int status, Bundle info) throws RemoteException;
}
