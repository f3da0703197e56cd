/*
 * Drives the card reading actions against FakeDeviceService using local Binder readers that call
 * back inside their own search methods. The tests assert right after execute, so they expect
 * results to have reached the listener by then. The shared listener keeps a "status slot cardType"
 * line in seen and the full result in results, so a test can check counts as well as decoded
 * fields. Each test registers its reader before logIn, and logOut runs after each test.
 */
package app.cardslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.ums.upos.sdk.cardslot.CardSlotTypeEnum;
import com.ums.upos.sdk.cardslot.CardTypeEnum;
import com.ums.upos.sdk.cardslot.LrcEnum;
import com.ums.upos.uapi.device.reader.mag.MagCardInfoEntity;

import app.callback.CardActionCallback;
import app.model.CardReadResult;
import app.model.ReadResultListener;
import cardreader.ipc.CardSlotCallback;
import cardreader.ipc.ICardSlotReader;
import deviceservice.FakeDeviceService;
import magcard.ipc.IMagCardReader;
import magcard.ipc.OnSearchMagCardListener;
import service.MainActionHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading a card: an M1 card tapped on the RF slot (a second report of one tap is dropped), a swiped magnetic card (a second report of one swipe is dropped). */
@RunWith(RobolectricTestRunner.class)
public class CardSlotActionsTest {

    /**
     * One entry per delivered result, so a dropped duplicate shows up as a single line.
     */
    final List<String> seen = new ArrayList<>();
    final List<CardReadResult> results = new ArrayList<>();
    final ReadResultListener listener = new ReadResultListener() {
        @Override public void onResult(int status, CardReadResult result) {
            seen.add(status + " " + result.getSlotType() + " " + result.getCardType());
            results.add(result);
        }
    };

    @After
    public void logOut() {
        FakeDeviceService.logOut();
    }

    @Test
    public void readsAnM1CardOnTheRfSlotAndKeepsItsReader() throws Exception {
        FakeDeviceService device = new FakeDeviceService();
        class RfReader extends Binder implements ICardSlotReader {
            String[] asked;
            /**
             * attachInterface ties this binder to DESCRIPTOR, so a local interface lookup returns
             * this same object; the assertSame check below depends on that.
             */
            RfReader() { attachInterface(this, DESCRIPTOR); }
            @Override public void search(CardSlotCallback cb, int timeout, String[] types) throws RemoteException {
                // Records the type names the action asked for; they are checked later to be
                // exactly [M1CARD].
                asked = types;
                Bundle info = new Bundle();
                info.putString("CardType", CardTypeEnum.M1CARD.toString());
                // The serial bytes A1 02 3C 44 must come back as the uppercase hex string
                // A1023C44.
                info.putByteArray("m1_sn", new byte[]{(byte) 0xA1, 0x02, 0x3C, 0x44});
                cb.onCardSearched(0, info);
            }
            @Override public boolean setConfig(Bundle config) { return true; }
            @Override public IBinder asBinder() { return this; }
        }
        RfReader rf = new RfReader();
        device.slotReaders.put(7, rf);
        device.logIn();

        new ReadInsertCardAction(30, listener, CardSlotTypeEnum.RF,
                Collections.singleton(CardTypeEnum.M1CARD), new CardActionCallback()).execute(null);

        assertEquals("[M1CARD]", java.util.Arrays.toString(rf.asked));
        assertEquals("[0 RF M1CARD]", seen.toString());
        assertEquals("A1023C44", results.get(0).getM1Sn());
        // MainActionHolder must hold the very reader object used for the search, not another proxy
        // to it.
        assertSame(rf, MainActionHolder.getInstance().getReader());
    }

    @Test
    public void aSecondReportOfOneTapIsDropped() throws Exception {
        FakeDeviceService device = new FakeDeviceService();
        class RfReader extends Binder implements ICardSlotReader {
            RfReader() { attachInterface(this, DESCRIPTOR); }
            @Override public void search(CardSlotCallback cb, int timeout, String[] types) throws RemoteException {
                Bundle info = new Bundle();
                info.putString("CardType", CardTypeEnum.M1CARD.toString());
                cb.onCardSearched(0, info);
                // The same tap is reported twice in a row with identical data, and only one result
                // may reach the listener.
                cb.onCardSearched(0, info);
            }
            @Override public boolean setConfig(Bundle config) { return true; }
            @Override public IBinder asBinder() { return this; }
        }
        device.slotReaders.put(7, new RfReader());
        device.logIn();

        new ReadInsertCardAction(30, listener, CardSlotTypeEnum.RF,
                Collections.singleton(CardTypeEnum.M1CARD), new CardActionCallback()).execute(null);

        assertEquals("[0 RF M1CARD]", seen.toString());
    }

    @Test
    public void readsTheTracksOfASwipedCard() throws Exception {
        FakeDeviceService device = new FakeDeviceService();
        class MagReader extends Binder implements IMagCardReader {
            MagReader() { attachInterface(this, DESCRIPTOR); }
            @Override public void searchCard(OnSearchMagCardListener l, int timeout) throws RemoteException {
                // The entity's fields are given by position. Only the second string, which becomes
                // track 2, is checked below, together with its status, which must come out as
                // LrcEnum.PASS.
                l.onCardInfo(0, new MagCardInfoEntity(null, "6222021234567890123=2912", null, 1, 0, 2));
                // A second callback follows the swipe with status -1 and no info. The assertion
                // expects it to add nothing to seen.
                l.onCardInfo(-1, null);
            }
            @Override public void searchCardWithOptions(OnSearchMagCardListener l, int t, Bundle o) { }
            @Override public void setIsCheckLrc(boolean lrcCheck) { }
            @Override public IBinder asBinder() { return this; }
        }
        device.magCardReader = new MagReader();
        device.logIn();

        new ReadSwipeCardAction(30, listener, new CardActionCallback(), null).execute(null);

        // SWIPE and MAG_CARD come from the action itself, since the fake reader reports neither a
        // slot nor a card type.
        assertEquals("[0 SWIPE MAG_CARD]", seen.toString());
        assertEquals("6222021234567890123=2912", results.get(0).getTrack2());
        assertSame(LrcEnum.PASS, results.get(0).getTrack2Status());
    }
}
