/*
 * Packs a sale message through the packer built from the app's template, checks the bytes on the
 * wire, then unpacks them and reads each field back. A second case expects pack to throw
 * Iso8583Exception when a value is longer than its field. Both tests take their field formats from
 * the packer's template, so the message and the packer agree on the layout.
 */
package iso8583;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ums.upos.sdk.packet.iso8583.exception.Iso8583Exception;

import message.Iso8583Message;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ISO 8583 with the app's template (assets/Iso8583/8583Tpl.xml): pack a sale request and unpack it again. */
@RunWith(RobolectricTestRunner.class)
public class Iso8583PackerTest {

    @Test
    public void packsBitmapAndFieldsAndUnpacksThemBack() throws Exception {
        Iso8583Packer packer = Iso8583Packer.getInstance(RuntimeEnvironment.getApplication());
        Iso8583Message msg = new Iso8583Message(packer.getPackTemplate().getFieldFormats());
        // The five header bytes come out first on the wire, unchanged.
        msg.setHeader(new byte[]{0x60, 0x00, 0x03, 0x00, 0x00});
        msg.setMsgType("0200");
        msg.setFieldValue(2, "6222021234567890123");
        msg.setFieldValue(4, "1500");
        msg.setFieldValue(41, "T0000001");
        // Field 64 is set as raw bytes rather than text; unpacking reports it as 16 hex digits.
        msg.setFieldValue(64, new byte[]{1, 2, 3, 4, 5, 6, 7, 8});

        byte[] wire = packer.pack(msg);
        // header, type 0200 in BCD, then a 64-bit bitmap with bits 2, 4, 41 and 64
        assertArrayEquals(new byte[]{0x60, 0, 3, 0, 0, 0x02, 0x00}, Arrays.copyOf(wire, 7));
        // Worked bitmap: bits 2 and 4 set 0x40 and 0x10 in the first byte, giving 0x50; bit 41 is
        // the top bit of the sixth byte, 0x80; bit 64 is the low bit of the eighth byte, 0x01.
        assertArrayEquals(new byte[]{0x50, 0, 0, 0, 0, (byte) 0x80, 0, 0x01}, Arrays.copyOfRange(wire, 7, 15));
        // field 2: LLVAR, length 19 in BCD, digits in BCD with a leading pad nibble
        assertArrayEquals(new byte[]{0x19, 0x06, 0x22, 0x20, 0x21, 0x23}, Arrays.copyOfRange(wire, 15, 21));
        // field 4: 12 digits, zero-filled on the left
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0x15, 0x00}, Arrays.copyOfRange(wire, 26, 32));
        // 15 bytes of header, type and bitmap, then 11 for field 2 (one length byte plus 10 BCD
        // bytes for 19 digits), 6 for field 4, 8 for field 41 and 8 for field 64.
        assertEquals(15 + 11 + 6 + 8 + 8, wire.length);

        Iso8583Message back = packer.unpack(wire);
        assertEquals("0200", back.getMsgType());
        assertEquals("6222021234567890123", back.getFields().get(2).getText());
        // Field 4 comes back with the zero fill added by pack, not as the 1500 that was set.
        assertEquals("000000001500", back.getFields().get(4).getText());
        assertEquals("T0000001", back.getFields().get(41).getText());
        assertEquals("0102030405060708", back.getFields().get(64).getText());
        // Field 3 was never set, so it has no value after unpacking.
        assertNull(back.getFields().get(3).getValue());
    }

    @Test
    public void refusesAValueLongerThanItsField() throws Exception {
        Iso8583Packer packer = Iso8583Packer.getInstance(RuntimeEnvironment.getApplication());
        Iso8583Message msg = new Iso8583Message(packer.getPackTemplate().getFieldFormats());
        msg.setMsgType("0200");
        // Thirteen digits for the twelve-digit field 4.
        msg.setFieldValue(4, "1234567890123");
        try {
            packer.pack(msg);
            fail();
        } catch (Iso8583Exception expected) {
        }
    }
}
