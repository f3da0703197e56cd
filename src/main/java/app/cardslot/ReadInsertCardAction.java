/*
 * Starts an asynchronous search for a card in one card slot. The constructor turns the requested
 * card types into a string array once. execute picks the slot's reader by slot type and hands it a
 * ReadInsertCardCallback bound to this action, so the outcome arrives later through that callback.
 * The callback reads callback and request through the static accessors below and clears callback
 * after reporting. value stays null when a search starts or the slot type is unhandled, and holds
 * the slot type when that slot has no reader.
 */
package app.cardslot;

import android.util.Log;

import com.ums.upos.sdk.cardslot.CardSlotTypeEnum;
import com.ums.upos.sdk.cardslot.CardTypeEnum;
import com.ums.upos.sdk.exception.CallServiceException;

import android.os.RemoteException;

import app.callback.CardActionCallback;
import app.model.ReadResultListener;
import app.model2.ValueHolder;
import service.MainActionHolder;
import cardreader.ipc.ICardSlotReader;

import java.util.Set;

public class ReadInsertCardAction extends ValueHolder {
    /**
     * Passed unchanged to reader.search for each slot.
     */
    public int timeout = 0;
    public ReadResultListener request;
    /**
     * Used by ReadInsertCardCallback as both a lock and a state holder, and set to null by it once
     * a result has been delivered.
     */
    public CardActionCallback callback;
    public CardSlotTypeEnum slotType;
    public final String TAG = "ReadInsertCardAction";
    /**
     * Holds the names of the accepted card types, in the iteration order of the set given to the
     * constructor.
     */
    public String[] cardTypes;

    public ReadInsertCardAction(int t, ReadResultListener listener,
                                CardSlotTypeEnum sType, Set types,
                                CardActionCallback cb) {
        timeout = t;
        request = listener;
        callback = cb;
        slotType = sType;

        // types must be non-null, and each element must be a CardTypeEnum or the cast below throws
        // ClassCastException.
        cardTypes = new String[types.size()];

        int i = 0;

        for (Object t1 : types) {
            CardTypeEnum type = (CardTypeEnum) t1;
            cardTypes[i] = type.toString();

            Log.d(TAG, "mCardType:" + cardTypes[i]);

            i++;
        }

        Log.d(TAG, "mCardTypes size:" + cardTypes.length);
    }

    @Override
    public void execute(String firstParam) throws CallServiceException {

        try {
            // Reset first so a result left from an earlier execute does not survive this one.
            value = null;
            ICardSlotReader reader = null;
            // Maps ICC1, ICC2, ICC3 and RF to reader indexes 1, 2, 3 and 7; the branches differ
            // only in that index, and a null slotType makes this switch throw
            // NullPointerException.
            switch (slotType) {
                case ICC1:
                    reader = MainActionHolder.getInstance().getCardReaders().getCardSlotReader(1);
                    if (reader != null) {
                        reader.search(new ReadInsertCardCallback(this, reader, ReadInsertCardAction.this.slotType), timeout, cardTypes);
                    } else {
                        // A slot without a reader is reported by returning the slot type in value
                        // instead of throwing; for example, ICC2 with no reader leaves value ==
                        // ICC2.
                        value = slotType;
                    }
                    break;
                case ICC2:
                    reader = MainActionHolder.getInstance().getCardReaders().getCardSlotReader(2);
                    if (reader != null) {
                        reader.search(new ReadInsertCardCallback(this, reader, ReadInsertCardAction.this.slotType), timeout, cardTypes);
                    } else {
                        value = slotType;
                    }
                    break;
                case ICC3:
                    reader = MainActionHolder.getInstance().getCardReaders().getCardSlotReader(3);
                    if (reader != null) {
                        reader.search(new ReadInsertCardCallback(this, reader, ReadInsertCardAction.this.slotType), timeout, cardTypes);
                    } else {
                        value = slotType;
                    }
                    break;
                case RF:
                    reader = MainActionHolder.getInstance().getCardReaders().getCardSlotReader(7);
                    if (reader != null) {
                        reader.search(new ReadInsertCardCallback(this, reader, ReadInsertCardAction.this.slotType), timeout, cardTypes);
                    } else {
                        value = slotType;
                    }
                    break;
                // Other slot types are only logged, so value stays null and no search starts.
                default:
                    Log.e(TAG, "error ic slot type : " + slotType);
                    break;
            }


        } catch (RemoteException e) {
            // A RemoteException from the reader lookup or from search is logged and rethrown as
            // CallServiceException.
            Log.d(TAG, "searchcard with remote exception", e);
            throw new CallServiceException();
        }
    }

    /**
     * These static accessors let ReadInsertCardCallback read and clear the action's callback and
     * reach its listener.
     */
    public static CardActionCallback getCallback(ReadInsertCardAction owner) {
        return owner.callback;
    }

    public static void setCallback(ReadInsertCardAction owner, CardActionCallback callback) {
        owner.callback = callback;
    }

    public static ReadResultListener getRequest(ReadInsertCardAction owner) {
        return owner.request;
    }
}
