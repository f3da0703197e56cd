/*
 * Signs out from the personal info screen and checks three results of the one tap: the screen
 * finishes, the server records the session as logged out, and the session manager no longer holds
 * a passport.
 */
package com.beltetia.client.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import login3.SessionManager;
import server.Store;
import testsupport.SignedInApp;
import testsupport.SignedInBackend;

/**
 * My info: signing out ends the session on the server, drops the saved login and closes the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {

    @Rule
    public final SignedInApp app = new SignedInApp();

    @Rule
    public final SignedInBackend sso = new SignedInBackend("SSO"); // LoginManager's logout request

    @Test
    public void signsOut() throws Exception {
        // The passport has to be read before the tap, because afterwards the session manager
        // returns none and the server session could not be found.
        String passport = SessionManager.getPassport();
        MineInfoActivity mine = Robolectric.buildActivity(MineInfoActivity.class).setup().get();

        mine.findViewById(R.id.tv_exit_login).performClick();
        // The logout answer is handled off the main thread, so this loop sleeps and drains the
        // main looper up to 300 times (about three seconds). It stops as soon as the screen starts
        // finishing.
        for (int i = 0; i < 300 && !mine.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(mine.isFinishing());
        assertEquals(Store.SessionState.LOGGED_OUT, app.server.store.sessions.get(passport).state);
        assertNull(SessionManager.getPassport());
    }
}
