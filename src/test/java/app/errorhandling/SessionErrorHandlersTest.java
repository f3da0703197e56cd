/*
 * Tests LoginManager's stored account and LogoutErrorHandler against a UserStateListener that
 * records the name of each callback in order. setUp initialises AppContext and clears earlier
 * listeners before it adds the recorder, so events holds only this test's notifications. The
 * account tests build a Session with a SimpleProfile, pass it to updateSession with PHONE_TYPE and
 * a phone number, and then read the account back.
 */
package app.errorhandling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.login.LoginManager;
import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;
import com.solnorix.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.task.ErrorContext;
import app.userstate.UserStateExceptionHandler;
import app.userstate.UserStateListener;
import toast2.ToastHub;

/**
 * The account LoginManager stores with a session is the one it reads back (the auto-login rests on
 * it); a sign-in on another device while logged out shows its message and reports forced offline.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionErrorHandlersTest {

    private final List<String> events = new ArrayList<>();
    /**
     * LoginManager is a shared instance, so what updateSession stores stays until clearSession
     * removes it.
     */
    private final LoginManager loginManager = LoginManager.getInstance();

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Clearing first stops recorders added by earlier tests from receiving this test's events.
        UserStateExceptionHandler.getInstance().clearListeners();
        UserStateExceptionHandler.getInstance().addListener(new UserStateListener() {
            @Override public void onKickOut() { events.add("kickOut"); }
            @Override public void onLogout() { events.add("logout"); }
            @Override public void onSessionExpired() { events.add("sessionExpired"); }
            @Override public void onForcedOffline() { events.add("forcedOffline"); }
        });
    }

    @Test
    public void loginManagerKeepsTheAccountOfItsSession() {
        Session session = new Session();
        session.id = 42;
        session.token = "st-42";
        session.user = new SimpleProfile();
        session.user.uniqueId = "000123";
        session.user.pwd = "pwd-cipher";
        // A session stored with PHONE_TYPE and a plain phone number must read back as a phone
        // login, not a phone-code login.
        loginManager.updateSession(LoginManager.PHONE_TYPE, "13800000123", session);

        assertTrue(loginManager.hasLocalAccount());
        assertTrue(loginManager.isPhoneLogin());
        assertFalse(loginManager.isPhoneCodeLogin());
        assertEquals("13800000123", loginManager.getLocalAccountName());

        // After clearSession the account is gone and its name reads as null.
        loginManager.clearSession();
        assertFalse(loginManager.hasLocalAccount());
        assertEquals(null, loginManager.getLocalAccountName());
    }

    @Test
    public void localPhoneIsTheStoredUserNameNotThePassword() {
        Session session = new Session();
        session.id = 42;
        session.token = "st-42";
        session.user = new SimpleProfile();
        // Here uniqueId equals the phone number while pwd differs, so getLocalPhone returning the
        // number shows it reads the stored name and not pwd.
        session.user.uniqueId = "13800000123";
        session.user.pwd = "pwd-cipher";
        loginManager.updateSession(LoginManager.PHONE_TYPE, "13800000123", session);

        assertEquals("13800000123", loginManager.getLocalPhone());
    }

    @Test
    public void otherDeviceSignInWhileLoggedOutTellsTheUser() {
        // Clearing the store leaves no session, which is the logged-out case under test.
        auth.SessionStore.getInstance().clear();

        LogoutErrorHandler.getInstance().handle(ErrorCode.LOGIN_FROM_OTHER_DEVICE, new ErrorContext(null, null, null));

        // The message is read from the text of the current toast of ToastHub's main controller.
        assertEquals(ErrorCode.LOGIN_FROM_OTHER_DEVICE.getMessage(),
                ToastHub.getMainController().currentToast.textView.getText().toString());
        // Exactly one event, forcedOffline, is reported; with no session there is no logout or
        // kick-out before it.
        assertEquals(List.of("forcedOffline"), events);
    }
}
