package com.solnorix.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.solnorix.utils.AppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Session-bound DES: text encrypted for a session comes back only for that session. The keys here
 * are made up for the test (the app's own come from its native library, which is absent).
 */
@RunWith(RobolectricTestRunner.class)
public class DESUtilsTest {

    @After
    public void restore() {
        DESUtils.sKey = "";
    }

    @Test
    public void sessionBoundRoundTripAndWrongSessionRejected() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        DESUtils.sKey = Base64.encodeToString("outerKey".getBytes("UTF-8"), Base64.NO_WRAP);
        String key = Base64.encodeToString("innerKey".getBytes("UTF-8"), Base64.NO_WRAP);

        String sealed = DESUtils.encryptWithSession("{\"id\":7}", 42L, key);
        assertNotEquals("{\"id\":7}", sealed);
        assertEquals("{\"id\":7}", DESUtils.decryptWithSession(sealed, 42L, key));
        try {
            DESUtils.decryptWithSession(sealed, 43L, key);
            fail("another session must not open it");
        } catch (Exception e) {
            assertEquals("Not matched session ID !", e.getMessage());
        }
    }
}
