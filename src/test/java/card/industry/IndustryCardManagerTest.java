/*
 * Runs the industry-card manager against a fake device service whose industry card is a local stub
 * and whose current reader is an idle Binder slot. The stub answers power-up with a fixed
 * four-byte reply and records the first four data bytes of each command. After a command it
 * switches to a second four-byte reply, and it reports a version string. The calls come in the
 * order the manager needs: initCpuCard fills the caller's ATR buffer, exchangeCpuData sends the
 * state's data and fills its response, and quitCpuCard returns the card version. The @After step
 * logs the fake service out so later tests start without it.
 */
package card.industry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.ums.upos.sdk.cardslot.CardSlotTypeEnum;
import com.ums.upos.uapi.card.industry.IndustryCardCmd;

import card.industry.ipc.IndustryCardHandlerStub;
import cardreader.ipc.CardSlotCallback;
import cardreader.ipc.ICardSlotReader;
import deviceservice.FakeDeviceService;
import service.MainActionHolder;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An industry (CPU) card in an IC slot: power up with its ATR, one command exchange, then quit; calls cross Binder. */
@RunWith(RobolectricTestRunner.class)
public class IndustryCardManagerTest {

    /**
     * Reply that the next receive copies out; it starts as the power-up reply and sendCommand
     * replaces it, so a receive before any command yields the ATR and one after yields the
     * command's response.
     */
    static class Card extends IndustryCardHandlerStub {
        byte[] lastCommandData;
        byte[] pending = {0x3B, 0x6E, 0x00, 0x00};

        /**
         * A null local interface makes the Binder asInterface lookup build a proxy instead of
         * handing back this object, so the manager's calls go through transact.
         */
        @Override public IInterface queryLocalInterface(String d) { return null; }
        @Override public int sendCommand(IndustryCardCmd cmd) {
            // Keeps only the first four bytes of the data returned by IndustryCardCmd.h, which is
            // what the test compares with the four bytes it set.
            lastCommandData = Arrays.copyOf(IndustryCardCmd.h(cmd), 4);
            pending = new byte[]{0x6F, 0x10, (byte) 0x90, 0x00};
            return 4;
        }
        @Override public void reset() { }
        @Override public boolean receive(byte[] buffer) {
            // Copies the pending reply to the start of the caller's buffer; a buffer shorter than
            // four bytes would make arraycopy throw.
            System.arraycopy(pending, 0, buffer, 0, pending.length);
            return true;
        }
        @Override public String getVersion() { return "IC-1.0"; }
    }

    /**
     * Only has to be a non-null reader to install as current: search does nothing and setConfig
     * always accepts.
     */
    static class Slot extends Binder implements ICardSlotReader {
        @Override public void search(CardSlotCallback cb, int timeout, String[] types) { }
        @Override public boolean setConfig(Bundle config) { return true; }
        @Override public IBinder asBinder() { return this; }
    }

    @After
    public void logOut() {
        FakeDeviceService.logOut();
    }

    @Test
    public void powersUpExchangesAndQuits() throws Exception {
        FakeDeviceService device = new FakeDeviceService();
        Card card = new Card();
        device.industryCard = card;
        device.logIn();
        MainActionHolder.getMainAction().setCurrentReader(new Slot());
        IndustryCardManager manager = new IndustryCardManager();

        // Eight bytes of room for the ATR; only the first four are checked because the stub writes
        // four.
        byte[] atr = new byte[8];
        assertTrue(manager.initCpuCard(atr, CardSlotTypeEnum.ICC1));
        assertArrayEquals(new byte[]{0x3B, 0x6E, 0, 0}, Arrays.copyOf(atr, 4));

        // Command header CLA 0x00 and INS 0xA4 with four data bytes; those data bytes must reach
        // the card unchanged.
        CardCipherState state = new CardCipherState();
        state.setCla((byte) 0x00);
        state.setIns((byte) 0xA4);
        state.setData(new byte[]{0x3F, 0x00, 0x01, 0x02});
        state.setLength(4);
        assertEquals(4, manager.exchangeCpuData(state));
        assertArrayEquals(new byte[]{0x3F, 0x00, 0x01, 0x02}, card.lastCommandData);
        assertArrayEquals(new byte[]{0x6F, 0x10, (byte) 0x90, 0x00}, Arrays.copyOf(state.getResponse(), 4));

        assertEquals("IC-1.0", manager.quitCpuCard());
    }
}
