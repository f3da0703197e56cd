package app.crypto3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A request body without a session: DES under the no-session token, then under the SSO key (both Base64 DES keys), and read back. */
@RunWith(RobolectricTestRunner.class)
public class SsoSessionCipherTest {

    @Test
    public void sessionLessBodyRoundTrips() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        DesKeyInfoManager keys = DesKeyInfoManager.getInstance();
        keys.isLoadConfig = true;
        DesKeyInfoManager.config.ssoPublicKey = "c3NvS2V5MDE=";
        DesKeyInfoManager.config.ssoNoSessionToken = "bm9TZXNzMDE=";

        String body = "{\"telephone\":\"13800000123\"}";
        String sent = new SsoDesEncryptor().encryptStringWithSession(body, -1, keys.getSsoNoSessionToken());
        assertNotEquals(body, sent);
        assertEquals(body, new SsoDesDecryptor().decryptStringWithSession(sent, -1, null));
        keys.isLoadConfig = false;
        DesKeyInfoManager.config.ssoPublicKey = null;
        DesKeyInfoManager.config.ssoNoSessionToken = null;
    }
}
