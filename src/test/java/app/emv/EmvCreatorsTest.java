/*
 * Builds parcels by hand in the order the creators read them, runs EmvCapkCreator and
 * EmvCardLogCreator over them, and checks fields through the static accessors of EmvCapk and
 * EmvCardLog. Each byte-array field is a full EmvCapk.ARRAY_SIZE buffer with only its first bytes
 * set.
 */
package app.emv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.ums.upos.uapi.emv.EmvCapk;
import com.ums.upos.uapi.emv.EmvCardLog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The EMV creators read a CA public key and a card log from the device service's parcels. */
@RunWith(RobolectricTestRunner.class)
public class EmvCreatorsTest {

    /**
     * The remaining bytes stay zero, so an expected array and a parsed one compare equal element
     * by element at full length.
     */
    private static byte[] field(int... head) {
        byte[] b = new byte[EmvCapk.ARRAY_SIZE];
        for (int i = 0; i < head.length; i++) b[i] = (byte) head[i];
        return b;
    }

    @Test
    public void readsACaPublicKeyAndACardLog() {
        Parcel p = Parcel.obtain();
        p.writeByteArray(field(0xA0, 0, 0, 0, 0x03));   // RID
        p.writeByte((byte) 0x92);                        // key index
        p.writeByte((byte) 1);
        p.writeByte((byte) 1);
        p.writeInt(176);
        p.writeByteArray(field(0x99, 0x6A));             // modulus
        p.writeInt(3);
        p.writeByteArray(field(0x03));                   // exponent
        p.writeByteArray(field(0x20, 0x31, 0x12, 0x31)); // expiry
        p.writeByteArray(field(0x42));                   // hash
        // The parcel is rewound to the start so the creator reads from the first written value.
        p.setDataPosition(0);
        EmvCapk capk = (EmvCapk) new EmvCapkCreator().createFromParcel(p);
        assertArrayEquals(field(0xA0, 0, 0, 0, 0x03), EmvCapk.g(capk));
        assertArrayEquals(field(0x99, 0x6A), EmvCapk.n(capk));
        assertArrayEquals(field(0x42), EmvCapk.y(capk));
        // dataAvail of 0 shows the creator consumed every value that was written, with nothing
        // left over.
        assertEquals(0, p.dataAvail());
        p.recycle();

        Parcel log = Parcel.obtain();
        // Nine int/string pairs are written before the int and the byte array that the card-log
        // check looks at.
        for (int i = 0; i < 9; i++) {
            log.writeInt(1);
            log.writeString("v" + i);
        }
        log.writeInt(5);
        log.writeByteArray(field(0x9F, 0x02));
        log.setDataPosition(0);
        EmvCardLog cardLog = (EmvCardLog) new EmvCardLogCreator().createFromParcel(log);
        // 0x9F stored as a signed byte reads as -97, so the first two bytes print as "[-97, 2]".
        assertEquals("[-97, 2]", Arrays.toString(Arrays.copyOf(EmvCardLog.i(cardLog), 2)));
        log.recycle();
    }
}
