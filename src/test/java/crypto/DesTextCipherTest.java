package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solnorix.encrypt.DESUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DES text encryption with a given key as the session stores use it; the security library itself is absent here. */
@RunWith(RobolectricTestRunner.class)
public class DesTextCipherTest {

    @Test
    public void roundTripsWithTheKeyAndFailsWithAnother() throws Exception {
        String key = ByteCodec.encode("k3y-8byt".getBytes("UTF-8"));
        String cipher = DESUtils.encrypt("{\"uid\":42}", key);
        assertNotEquals("{\"uid\":42}", cipher);
        assertEquals("{\"uid\":42}", DESUtils.decrypt(cipher, key));
        try {
            String other = DESUtils.decrypt(cipher, ByteCodec.encode("other-k!".getBytes("UTF-8")));
            assertNotEquals("{\"uid\":42}", other);
        } catch (Exception expected) {
            // a wrong key usually breaks the padding
        }
    }
}
