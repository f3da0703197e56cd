/*
 * Receives the magnetic-stripe read for a ReadSwipeCardAction and reports it to the action's
 * listener as a CardReadResult. onCardInfo waits on the action's callback object and accepts the
 * event only in state START_LISTENER. It moves that state to LISTENED, so a second event for the
 * same callback object is dropped. The action's callback is not cleared here.
 */
package app.cardslot;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.action.cardslot.c;
import com.ums.upos.sdk.cardslot.CardSlotTypeEnum;
import com.ums.upos.sdk.cardslot.CardTypeEnum;
import com.ums.upos.sdk.cardslot.LrcEnum;
import com.ums.upos.uapi.device.reader.mag.MagCardInfoEntity;

import app.model.CardReadResult;
import magcard.ipc.OnSearchMagCardListenerStub;

public class ReadSwipeCardCallback extends OnSearchMagCardListenerStub {
    public final ReadSwipeCardAction owner;

    public ReadSwipeCardCallback(ReadSwipeCardAction owner) {
        this.owner = owner;
    }

    /**
     * Maps status 0, 1 and 2 to PASS, NOT_PASS and NOT_VERIFY; any other value gives null.
     */
    private LrcEnum toLrcEnum(int status) {
        LrcEnum lrcEnum = null;
        switch (status) {
            case 0:
                lrcEnum = LrcEnum.PASS;
                break;
            case 1:
                lrcEnum = LrcEnum.NOT_PASS;
                break;
            case 2:
                lrcEnum = LrcEnum.NOT_VERIFY;
                break;
        }
        return lrcEnum;
    }

    @Override
    public void onCardInfo(int code, MagCardInfoEntity magCardInfoEntity) throws RemoteException {
        // The action's callback must be non-null, since synchronizing on null throws
        // NullPointerException.
        Log.d("ReadSwipeCardAction", "sync wait init done");
        // wait for whoever holds the callback's lock to release it
        synchronized (ReadSwipeCardAction.getCallback(owner)) {
            Log.d("ReadSwipeCardAction", "sync init done");
        }
        Log.d("ReadSwipeCardAction", "status is " + ReadSwipeCardAction.getCallback(owner).state);
        if (ReadSwipeCardAction.getCallback(owner).state != c.START_LISTENER) {
            Log.d("ReadSwipeCardAction", "callback not inited or called");
            return;
        }

        ReadSwipeCardAction.getCallback(owner).state = c.LISTENED;

        CardReadResult result = new CardReadResult();

        // Card type MAG_CARD and slot SWIPE are set whatever the code.
        result.setCardType(CardTypeEnum.MAG_CARD);
        // Track data and LRC statuses are filled only for code 0; for any other code the tracks
        // keep CardReadResult's defaults.
        if (code == 0) {

            result.setTrack1(magCardInfoEntity.a());
            result.setTrack1Status(toLrcEnum(magCardInfoEntity.q()));

            result.setTrack2(magCardInfoEntity.g());
            result.setTrack2Status(toLrcEnum(magCardInfoEntity.t()));

            result.setTrack3(magCardInfoEntity.l());
            result.setTrack3Status(toLrcEnum(magCardInfoEntity.u()));
        }
        result.setSlotType(CardSlotTypeEnum.SWIPE);
        int errCode = code;

        // The listener receives the reader's code unchanged.
        ReadSwipeCardAction.getRequest(owner).onResult(errCode, result);
    }

}
