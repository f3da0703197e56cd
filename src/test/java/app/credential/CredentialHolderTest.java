/*
 * Tests CredentialHolder on Robolectric preferences, with each test calling AppContext.init first.
 * The first test takes one holder through a refused save, a full save, the OTP flag and clear2.
 * The second seeds the default preferences with the older keys and expects CredentialManager to
 * return them unchanged.
 */
package app.credential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.CredentialManager;

/**
 * A saved sign-in credential: a blank password is refused, and the OTP flag is kept only with a full credential; an
 * older version's credential in the default preferences moves over.
 */
@RunWith(RobolectricTestRunner.class)
public class CredentialHolderTest {

    @Test
    public void otpFlagNeedsAFullCredential() {
        AppContext.init(RuntimeEnvironment.getApplication());
        CredentialHolder phone = new CredentialHolder("phone");
        // Set before any credential exists, so the OTP flag must not stick.
        phone.setOtpToken(true);
        assertFalse(phone.isOtpToken());
        // A blank password makes save return false and leaves the holder empty.
        assertFalse(phone.save("13800000123", ""));
        assertTrue(phone.isCredentialEmpty());

        assertTrue(phone.save("13800000123", "demo1234"));
        phone.setOtpToken(true);
        assertTrue(phone.isOtpToken());
        assertEquals("13800000123", phone.getUsername());

        phone.clear2();
        assertTrue(phone.isCredentialEmpty());
        assertFalse(phone.isOtpToken());
    }

    @Test
    public void olderVersionsEncryptedPasswordMovesOverAsItWas() {
        AppContext.init(RuntimeEnvironment.getApplication());
        PreferenceUtil.open(AppContext.getContext()).putString("USERNAME", "000123").putString("PASSWORD", "cipher==")
                .putBoolean("isEnableRsa", true).flush();
        CredentialHolder moved = new CredentialManager().getCredential();
        assertEquals("000123", moved.getUsername());
        assertEquals("cipher==", moved.getPassword());
    }
}
