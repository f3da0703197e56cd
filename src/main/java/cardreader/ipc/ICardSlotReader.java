package cardreader.ipc;

import android.os.Bundle;
import android.os.RemoteException;

import cardslot.CardSlot;

/**
 * Binder interface to one IC/RF card slot of the device service: searching for a card and the
 * slot's settings.
 */
public interface ICardSlotReader extends CardSlot {
    String DESCRIPTOR = "com.ums.upos.uapi.card.CardSlotReader";

    void search(CardSlotCallback callback, int timeout, String[] cardTypes) throws RemoteException;

    boolean setConfig(Bundle config) throws RemoteException;
}
