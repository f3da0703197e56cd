/*
 * Drives the M1 card manager over a fake device service whose M1 card is an in-memory stub and
 * whose reader is an idle Binder slot. The stub keeps 64 blocks of 16 bytes and one open sector.
 * authenticate sets that sector, and block reads and writes check it by dividing the block number
 * by four. The manager is used in the order it needs: authenticate, then write, then read. The
 * buffers passed to writeBlock and readBlock carry no block number of their own.
 */
package card.m1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import cardreader.ipc.CardSlotCallback;
import cardreader.ipc.ICardSlotReader;
import deviceservice.FakeDeviceService;
import mifare.card.ipc.CardHandlerStub;
import service.MainActionHolder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An M1 block: authenticate its sector, write it, read it back; a wrong key leaves it closed. */
@RunWith(RobolectricTestRunner.class)
public class M1CardManagerTest {

    /**
     * Six 0xFF bytes; the stub opens a sector only when the key given equals this array.
     */
    static final byte[] KEY = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

    /** A MIFARE Classic card: 64 blocks, every sector opened by KEY. */
    static class Card extends CardHandlerStub {
        /**
         * A block's sector is its number divided by four, so 64 blocks make 16 sectors and block 5
         * sits in sector 1.
         */
        final byte[][] blocks = new byte[64][16];
        /**
         * -1 means no sector is open; block / 4 is never -1 for a non-negative block, so reads and
         * writes fail until an authentication succeeds.
         */
        int openSector = -1;

        @Override public int authenticate(int sector, int keyType, byte[] key, byte[] uid) {
            // A wrong key resets the open sector to -1, so one failed authentication also closes
            // the sector opened before it.
            openSector = Arrays.equals(key, KEY) ? sector : -1;
            return openSector == sector ? 0 : -1;
        }
        @Override public int readBlock(int block, byte[] data) {
            // Example: after sector 1 is opened, block 5 passes (5 / 4 = 1) while block 8 fails (8
            // / 4 = 2).
            if (block < 0 || block / 4 != openSector) return -1;
            System.arraycopy(blocks[block], 0, data, 0, 16);
            return 16;
        }
        @Override public int writeBlock(int block, byte[] data) {
            if (block < 0 || block / 4 != openSector) return -1;
            // Stores a 16-byte copy and zero-pads shorter data, which is why the ninth byte reads
            // back as 0 after an eight-byte write.
            blocks[block] = Arrays.copyOf(data, 16);
            return 0;
        }
        /**
         * Key-index authentication always fails in this stub; only authenticate with an explicit
         * key is exercised.
         */
        @Override public int authenticateWithKey(int sector, int keyType, byte[] keyIndex, int arg) { return -1; }
    }

    static class RfSlot extends Binder implements ICardSlotReader {
        @Override public void search(CardSlotCallback callback, int timeout, String[] cardTypes) { }
        @Override public boolean setConfig(Bundle config) { return true; }
        @Override public IBinder asBinder() { return this; }
    }

    @After
    public void logOut() {
        FakeDeviceService.logOut();
    }

    /**
     * Builds the parameters authenticate takes: a block number and a six-byte key.
     */
    private static M1AuthParams auth(int block, byte[] key) {
        M1AuthParams p = new M1AuthParams();
        p.setBlock(block);
        p.setKey(key);
        return p;
    }

    @Test
    public void writesAndReadsBackABlockOfTheAuthenticatedSector() throws Exception {
        FakeDeviceService device = new FakeDeviceService();
        Card card = new Card();
        device.m1Card = card;
        device.logIn();
        MainActionHolder.getMainAction().setCurrentReader(new RfSlot());
        M1CardManager m1 = new M1CardManager();

        // Block 5 lies in sector 1 under the stub's four-blocks-per-sector rule.
        assertEquals(0, m1.authenticate(auth(5, KEY)));
        M1ReadBuffer out = new M1ReadBuffer();
        out.setData("hello M1".getBytes());
        out.setLength(8);
        assertEquals(0, m1.writeBlock(out));

        M1ReadBuffer in = new M1ReadBuffer();
        // The read reports the stub's full 16 bytes, not the eight that were written.
        assertEquals(16, m1.readBlock(in));
        assertEquals(16, in.getLength());
        assertArrayEquals("hello M1".getBytes(), Arrays.copyOf(in.getData(), 8));
        assertEquals(0, in.getData()[8]);

        // A key different from KEY fails for block 9 and, in the stub, also clears the open
        // sector, so the next read finds none open and returns -1.
        assertNotEquals(0, m1.authenticate(auth(9, new byte[6])));
        assertEquals(-1, m1.readBlock(new M1ReadBuffer()));
    }
}
