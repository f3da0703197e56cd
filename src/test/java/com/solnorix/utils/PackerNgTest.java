/*
 * Builds a minimal ZIP by hand: entries, an APK Signing Block with a signature pair and a channel
 * pair, a central directory stub and an end record. It checks that the channel is read, and that
 * erasing it leaves no channel, moves the central directory offset back by the removed pair and
 * keeps the signature bytes. A ZIP written by ZipOutputStream has no signing block, so it yields
 * no channel and an IOException on erase.
 */
package com.solnorix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The channel in the APK Signing Block: read, and erased with the ZIP's directory offsets kept right. */
@RunWith(RobolectricTestRunner.class)
public class PackerNgTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final byte[] ENTRIES = "local file headers and data".getBytes(StandardCharsets.US_ASCII);
    /**
     * Any bytes serve as the signature value; the test only checks that they survive the erase.
     */
    private static final byte[] SIGNATURE = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    /** A ZIP: entries, the signing block with a v2 signature pair and the channel pair, central directory, end record. */
    private static byte[] apk(String channel) {
        byte[] ch = channel.getBytes(StandardCharsets.UTF_8);
        // Each pair is an 8-byte length, a 4-byte id and its value; the 24 is the closing size
        // field plus the 16-byte magic, and the leading size field is not counted. For this
        // channel (7 ASCII bytes plus two Han characters at 3 bytes each, 13 in all) that is 21 +
        // 25 + 24 = 70.
        long blockSize = (12 + SIGNATURE.length) + (12 + ch.length) + 24;
        // The extra 8 + 8 cover the leading block size and the central directory stub, 22 the end
        // record and 3 its comment.
        ByteBuffer b = ByteBuffer.allocate(ENTRIES.length + (int) blockSize + 8 + 8 + 22 + 3).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ENTRIES);
        b.putLong(blockSize);
        // A pair's length counts its id and value but not the length field itself.
        b.putLong(4 + SIGNATURE.length).putInt(0x7109871a).put(SIGNATURE);
        b.putLong(4 + ch.length).putInt(0x881155ff).put(ch);
        b.putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The central directory starts right after the signing block, and this offset is written
        // into the end record.
        int cd = b.position();
        b.putInt(0x02014b50).putInt(0);
        // End record fields in order: signature, two disk numbers, one entry on this disk and one
        // in total, directory size 8, directory offset, comment length 3.
        b.putInt(0x06054b50).putInt(0).putShort((short) 1).putShort((short) 1).putInt(8).putInt(cd).putShort((short) 3);
        b.put("abc".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    @Test
    public void readsAndErasesTheChannel() throws IOException {
        File file = tmp.newFile("crm.apk");
        Files.write(file.toPath(), apk("huawei-商店"));

        assertEquals("huawei-商店", PackerNg.Helper.getChannelByV2(file));

        assertEquals(true, PackerNg.eraseMarket(file));
        assertNull(PackerNg.Helper.getChannelByV2(file));
        ByteBuffer out = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The end record sits 22 bytes plus the 3-byte comment before the end of the file; its
        // directory offset is at +16.
        int eocd = out.capacity() - 3 - 22;
        assertEquals(0x06054b50, out.getInt(eocd));
        int cd = out.getInt(eocd + 16);
        assertEquals(0x02014b50, out.getInt(cd));
        // The new offset is the old one minus the 12 + channel length of the removed pair:
        // entries, the 8-byte size, the signature pair and the 24-byte tail.
        assertEquals(ENTRIES.length + 8 + 12 + SIGNATURE.length + 24, cd);
        // The signature pair stays as it was.
        byte[] kept = new byte[SIGNATURE.length];
        // The signature value follows the entries, the 8-byte block size and its own 12-byte pair
        // header.
        out.position(ENTRIES.length + 8 + 12);
        out.get(kept);
        assertArrayEquals(SIGNATURE, kept);
    }

    @Test
    public void erasingFromAnUnsignedZipFails() throws IOException {
        File file = tmp.newFile("plain.zip");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(zip)) {
            z.putNextEntry(new java.util.zip.ZipEntry("a.txt"));
            z.write(ENTRIES);
        }
        Files.write(file.toPath(), zip.toByteArray());

        assertNull(PackerNg.Helper.getChannelByV2(file));
        try {
            PackerNg.eraseMarket(file);
            fail();
        } catch (IOException expected) {
            // The missing signing block comes out as an IOException.
        }
    }
}
