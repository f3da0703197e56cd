/*
 * Receives the card-search result for a ReadInsertCardAction and turns it into a CardReadResult
 * for that action's listener. onCardSearched first waits on the action's callback object as a
 * lock. It proceeds only when that object's state is START_LISTENER, and then marks it LISTENED.
 * It then records the reader as current in MainActionHolder, maps the bundle's "CardType" string
 * to a CardTypeEnum and copies the optional serial and extra bytes. Finally it reports the result
 * and clears the action's callback, so any later call returns early.
 */
package app.cardslot;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.action.cardslot.c;
import com.ums.upos.sdk.cardslot.CardSlotTypeEnum;
import com.ums.upos.sdk.cardslot.CardTypeEnum;

import app.model.CardReadResult;
import service.MainActionHolder;
import bytes.ByteUtils;
import cardreader.ipc.CardSlotCallbackStub;
import cardreader.ipc.ICardSlotReader;

public class ReadInsertCardCallback extends CardSlotCallbackStub {
    public ICardSlotReader reader;
    public CardSlotTypeEnum slotType;
    public final ReadInsertCardAction owner;

    public ReadInsertCardCallback(ReadInsertCardAction own, ICardSlotReader rdr, CardSlotTypeEnum sType) {
        owner = own;
        reader = rdr;
        slotType = sType;
    }

    @Override
    public void onCardSearched(int status, Bundle info) throws RemoteException {
        Log.d("ReadInsertCardAction", "sync wait init done");
        // A null callback means a result was already delivered or none was set up, so the event is
        // dropped.
        Object lock = ReadInsertCardAction.getCallback(owner);
        if(lock == null){
            Log.d("ReadInsertCardAction", "callback not inited or called");
            return;
        }
        // wait for whoever holds the callback's lock to release it
        synchronized(lock) {
            Log.d("ReadInsertCardAction", "sync init done");
        }
        // Only the START_LISTENER state is handled; switching to LISTENED right after means a
        // repeated event for the same callback object stops here.
        if(ReadInsertCardAction.getCallback(owner).state != c.START_LISTENER){
            Log.d("ReadInsertCardAction", "callback not inited or called");
            return;
        }
        ReadInsertCardAction.getCallback(owner).state = c.LISTENED;
        // Records which reader found the card in the shared MainActionHolder before the result is
        // reported.
        MainActionHolder.getInstance().setCurrentReader(reader);
        CardTypeEnum cte = null;
        CardReadResult result = new CardReadResult();

        // Compares the CardType string with each enum's toString; a string equal to
        // CardTypeEnum.M1CARD.toString() yields M1CARD. A string that matches none leaves cte
        // null, while a null bundle, a missing key or a null string gives FALL_BACK.
        if(info!=null && info.containsKey("CardType") && info.getString("CardType")!=null){
            if( info.getString("CardType").equals(CardTypeEnum.AT24CXX.toString()) ){
                cte = CardTypeEnum.AT24CXX;
            }else if( info.getString("CardType").equals(CardTypeEnum.AT88SC102.toString()) ){
                cte = CardTypeEnum.AT88SC102;
            }else if( info.getString("CardType").equals(CardTypeEnum.AT88SC1604.toString() )){
                cte = CardTypeEnum.AT88SC1604;
            }else if( info.getString("CardType").equals(CardTypeEnum.AT88SC1608.toString()) ){
                cte = CardTypeEnum.AT88SC1608;
            }else if( info.getString("CardType").equals(CardTypeEnum.CPUCARD.toString()) ){
                cte = CardTypeEnum.CPUCARD;
            }else if( info.getString("CardType").equals(CardTypeEnum.FALL_BACK.toString())){
                cte = CardTypeEnum.FALL_BACK;
            }else if( info.getString("CardType").equals(CardTypeEnum.FELICA.toString()) ){
                cte = CardTypeEnum.FELICA;
            }else if( info.getString("CardType").equals(CardTypeEnum.M1CARD.toString()) ){
                cte = CardTypeEnum.M1CARD;
            }else if( info.getString("CardType").equals(CardTypeEnum.SLE44X2.toString()) ){
                cte = CardTypeEnum.SLE44X2;
            }else if( info.getString("CardType").equals(CardTypeEnum.SLE44X8.toString()) ){
                cte = CardTypeEnum.SLE44X8;
            }
        }else{
            cte = CardTypeEnum.FALL_BACK;
        }
        // The m1_sn bytes are stored as text through ByteUtils.toHex.
        if(info!= null && info.getByteArray("m1_sn")!=null){
            result.setM1Sn(ByteUtils.toHex(info.getByteArray("m1_sn")));
        }
        // CardOther is copied whenever the key exists, even if its value is null.
        if (info != null && info.containsKey("CardOther")) {
            result.setCardOther(info.getByteArray("CardOther"));
        }
        result.setCardType(cte);
        result.setSlotType(slotType);
        // The listener receives the reader's status unchanged, together with the assembled result.
        ReadInsertCardAction.getRequest(owner).onResult(status, result);
        // Cleared only after reporting, so a later onCardSearched for this action returns at the
        // null check.
        ReadInsertCardAction.setCallback(owner, null);
    }
}
