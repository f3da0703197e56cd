/*
 * Applies a configuration Bundle to one card slot reader chosen by slot type and leaves the
 * reader's boolean answer in value. ICC1, ICC2, ICC3 and RF map to reader indexes 1, 2, 3 and 7 in
 * MainActionHolder's card readers. A missing reader or any other slot type leaves value at
 * Boolean.FALSE. A RemoteException is logged and rethrown as CallServiceException.
 */
package app.cardslot;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.cardslot.CardSlotTypeEnum;
import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import service.MainActionHolder;
import cardreader.ipc.ICardSlotReader;

public class SetIccConfigAction extends ValueHolder {
    public Bundle params;
    public CardSlotTypeEnum slotType;

    public static final String TAG = "SetIccConfigAction";

    public SetIccConfigAction(CardSlotTypeEnum slotType, Bundle p) {
        params = p;
        this.slotType = slotType;
    }

    @Override
    public void execute(String firstParam) throws CallServiceException {
        try {
            // Defaults to FALSE, so a missing reader, an unhandled slot or a throwing setConfig
            // all leave value false.
            value = Boolean.FALSE;
            ICardSlotReader reader;
            // A null slotType makes this switch throw NullPointerException before any reader is
            // looked up.
            switch (slotType) {
                case ICC1:
                    reader = MainActionHolder.getInstance().getCardReaders().getCardSlotReader(1);
                    if (reader != null) {
                        // The reader's answer is wrapped directly, so setConfig returning true
                        // gives Boolean.TRUE.
                        value = Boolean.valueOf(reader.setConfig(params));
                    }
                    break;
                case ICC2:
                    reader = MainActionHolder.getInstance().getCardReaders().getCardSlotReader(2);
                    if (reader != null) {
                        value = Boolean.valueOf(reader.setConfig(params));
                    }
                    break;
                case ICC3:
                    reader = MainActionHolder.getInstance().getCardReaders().getCardSlotReader(3);
                    if (reader != null) {
                        value = Boolean.valueOf(reader.setConfig(params));
                    }
                    break;
                case RF:
                    reader = MainActionHolder.getInstance().getCardReaders().getCardSlotReader(7);
                    if (reader != null) {
                        value = Boolean.valueOf(reader.setConfig(params));
                    }
                    break;
                default:
                    // Other slot types only log, and value keeps its FALSE default.
                    Log.e(TAG, "error card type in set ic config : " + slotType);
                    break;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "ic setconfig with remote exception", e);
            throw new CallServiceException();
        }
    }
}
