package app.errorhandling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.login.LoginManager;
import com.solnorix.login.model.Session;
import com.solnorix.login.relogin.ReLoginController;
import com.solnorix.utils.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.host.HostProvider;
import app.task.BaseWlqqTask;
import app.task.ErrorContext;
import app.userstate.UserStateExceptionHandler;
import app.userstate.UserStateListener;

/**
 * A server error code goes to its handler: a kick-out by the manager ends the session and the screen that met it; an
 * expired session reports itself and holds the failed request for a re-login.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorDispatcherTest {

    private final List<String> events = new ArrayList<>();

    @Before
    public void signedIn() {
        AppContext.init(RuntimeEnvironment.getApplication());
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
    }

    @After
    public void down() {
        auth.SessionStore.getInstance().session = null;
    }

    @Test
    public void kickOutByManagerEndsTheSessionAndTheScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        new ErrorDispatcher().handle(ErrorCode.SESSION_KICKOUT_BY_MANAGER, new ErrorContext(screen, null, null));

        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertTrue(screen.isFinishing());
        assertEquals(List.of("logout", "kickOut"), events); // the logout it makes, then the kick-out
    }

    @Test
    public void expiredSessionHoldsTheRequestForARelogin() {
        AtomicInteger resent = new AtomicInteger();
        BaseWlqqTask<Void> request = new BaseWlqqTask<Void>() {
            @Override public HostProvider.HostType getHostType() { return HostProvider.HostType.SSO; }
            @Override public Type getResultType() { return Void.class; }
            @Override public String getRemoteServiceAPIUrl() { return "/mobile/order/list"; }
            @Override public boolean isSecuredAction() { return true; }
            @Override public BaseWlqqTask<Void> reExecute() { resent.incrementAndGet(); return this; }
        };

        new ErrorDispatcher().handle(ErrorCode.SESSION_EXPIRED, new ErrorContext(null, request, null));

        assertEquals(List.of("sessionExpired"), events);
        // Nothing is sent again before a re-login succeeds; with no stored account it fails and the request is dropped.
        assertEquals(0, resent.get());
        assertFalse(ReLoginController.getInstance().isSessionValid());
    }
}
