// Stand-in for the Urovo POS contactless (PICC) reader: a MIFARE Classic card kept in memory, present only after placeCard.
package android.device;

import java.util.Arrays;

public class PiccManager {

    private static final int BLOCKS = 64;
    private static final int BLOCK_SIZE = 16;

    private static byte[] serial;
    private static byte[][] blocks;

    private boolean opened;
    private boolean selected;
    private int authSector = -1;

    /** Puts a card with this serial (4 bytes) and blank blocks on the reader. */
    public static synchronized void placeCard(byte[] cardSerial) {
        serial = Arrays.copyOf(cardSerial, cardSerial.length);
        blocks = new byte[BLOCKS][BLOCK_SIZE];
    }

    /** Takes the card away. */
    public static synchronized void removeCard() {
        serial = null;
        blocks = null;
    }

    /** The bytes of a block of the card on the reader, or null without a card. */
    public static synchronized byte[] readCardBlock(int block) {
        return blocks == null ? null : Arrays.copyOf(blocks[block], BLOCK_SIZE);
    }

    public int open() {
        opened = true;
        return 0;
    }

    public int close() {
        opened = false;
        selected = false;
        authSector = -1;
        return 0;
    }

    /** Asks for a card: the card type (ATQ) goes into atq; returns 1 when a card answers, else -1. */
    public int request(byte[] atq, byte[] sak) {
        synchronized (PiccManager.class) {
            if (!opened || serial == null) {
                return -1;
            }
        }
        if (atq != null && atq.length >= 2) {
            atq[0] = 0x04;
            atq[1] = 0x00;
        }
        return 1;
    }

    /** Anti-collision and select: the serial goes into sn; returns its length, or -1 without a card. */
    public int antisel(byte[] sn, byte[] mode) {
        synchronized (PiccManager.class) {
            if (!opened || serial == null) {
                return -1;
            }
            System.arraycopy(serial, 0, sn, 0, Math.min(serial.length, sn.length));
            selected = true;
            return serial.length;
        }
    }

    /** Authenticates the sector holding this block with a 6-byte key; 0 on success, -1 otherwise. */
    public int m1_keyAuth(int keyType, int block, int keyLength, byte[] key, int snLength, byte[] result) {
        synchronized (PiccManager.class) {
            if (!opened || !selected || serial == null || key == null || keyLength != 6 || block < 0 || block >= BLOCKS) {
                return -1;
            }
            authSector = block / 4;
            return 0;
        }
    }

    /** Reads a block of the authenticated sector into data; returns the byte count, or -1. */
    public int m1_readBlock(int block, byte[] data) {
        synchronized (PiccManager.class) {
            if (!canAccess(block)) {
                return -1;
            }
            int n = Math.min(BLOCK_SIZE, data.length);
            System.arraycopy(blocks[block], 0, data, 0, n);
            return n;
        }
    }

    /** Writes a block of the authenticated sector; 0 on success, -1 otherwise. */
    public int m1_writeBlock(int block, int length, byte[] data) {
        synchronized (PiccManager.class) {
            if (!canAccess(block) || data == null) {
                return -1;
            }
            byte[] b = new byte[BLOCK_SIZE];
            System.arraycopy(data, 0, b, 0, Math.min(Math.min(length, data.length), BLOCK_SIZE));
            blocks[block] = b;
            return 0;
        }
    }

    private boolean canAccess(int block) {
        return opened && selected && blocks != null && block >= 0 && block < BLOCKS && block / 4 == authSector;
    }
}
