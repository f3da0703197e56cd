package app.errorhandling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.login.LoginManager;
import com.solnorix.login.model.Session;
import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.task.ErrorContext;
import app.userstate.UserStateExceptionHandler;
import app.userstate.UserStateListener;

/** A server error code goes to its handler: a kick-out by the manager ends the session and the screen that met it. */
@RunWith(RobolectricTestRunner.class)
public class ErrorDispatcherTest {

    @Test
    public void kickOutByManagerEndsTheSessionAndTheScreen() {
        AppContext.init(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        UserStateExceptionHandler.getInstance().clearListeners();
        UserStateExceptionHandler.getInstance().addListener(new UserStateListener() {
            @Override public void onKickOut() { events.add("kickOut"); }
            @Override public void onLogout() { events.add("logout"); }
            @Override public void onSessionExpired() { events.add("sessionExpired"); }
            @Override public void onForcedOffline() { events.add("forcedOffline"); }
        });
        Session session = new Session();
        session.id = 42;
        session.token = "st-42";
        auth.SessionStore.getInstance().session = session; // as login leaves it (saving needs the native key)
        assertTrue(LoginManager.getInstance().isLoggedIn());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        new ErrorDispatcher().handle(ErrorCode.SESSION_KICKOUT_BY_MANAGER, new ErrorContext(screen, null, null));

        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertTrue(screen.isFinishing());
        assertEquals(List.of("logout", "kickOut"), events); // the logout it makes, then the kick-out
    }
}
