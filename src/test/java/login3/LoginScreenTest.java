/*
 * Drives LoginActivity against a CrmServer on a free local port, with the app's environment, web
 * host and network stack all pointed at that server in up. Each test opens the screen through
 * open, which accepts the privacy dialog, then types into the real views, clicks, and polls with
 * waitFor, which advances the main looper and sleeps so that OkHttp's background threads can
 * answer. The server's Store is read directly to check failure counts, sent codes and session
 * states. down stops the server, logs out locally and resets the app config, because these are
 * process-wide singletons that later tests share.
 */
package login3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentadex.logisitcs.websdk.micro.MicroWebConfig;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.main.CrmSettingsActivity;
import com.lorvonix.app_crm.modules.main.HomeActivity;
import com.lorvonix.lib.network.core.CommonConfig;
import com.lorvonix.lib.scheme.Router;
import com.lorvonix.app_crm.network.env.NetworkEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.network.NetworkManager;
import common.url.EnvManager;
import login.api.LoginApi;
import login.api.LoginSession;
import net.melsatia.BizResponseCallback;
import okhttp3.OkHttpClient;
import server.CrmServer;
import server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen against the backend replacement. SMS login: the code is asked for and sent, the typed code
 * logs in and opens the home screen, the session written by login3 is the one login.api reads, and logout ends
 * it on the server. Password login: after three wrong passwords the server asks for a captcha, the screen shows
 * the captcha field, and the password with the code sent to the user's phone logs in. Signed in, the settings
 * screen's logout opens the login screen in forced mode (back quits the app). A session kicked out on the server (the
 * user signed in on another device) sends the running app to the forced login once, with the application's message,
 * and logging in there reaches home again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * A fresh server for each test, started in up and stopped in down.
     */
    CrmServer server;

    @Before
    public void up() throws Exception {
        // Port 0 lets the system pick a free port; url then gives the address used for the hosts
        // below.
        server = CrmServer.start(0);
        String u = server.url();
        // Each non-empty host in this environment is the local server's address.
        EnvManager.getInstance().setCurrentEnv(new NetworkEnvironment("Local", u, u, u, "", u, u));
        MicroWebConfig.setWebStaticHost(u);
        NetworkManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void down() {
        server.stop();
        // Clears the local session so the next test starts signed out, even after a test that
        // logged in.
        SessionManager.logout();
        config.AppConfigManager.getInstance().init(false); // the environment back to release for what runs next in this JVM
    }

    static LoginActivity open() {
        // setup runs the full create, start and resume sequence before the screen is returned.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The latest dialog is taken to be the privacy AlertDialog, and the cast throws if a
        // different dialog type was shown last.
        Dialog privacy = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) privacy).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return login;
    }

    /**
     * Polls until the login activity starts another activity, then checks that it is HomeActivity;
     * if the first started intent is for any other screen, the result is false.
     */
    static boolean opensHome(Activity login) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the started intent out to the class-name
        // check after it.
        return waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null)
                && HomeActivity.class.getName().equals(next[0].getComponent().getClassName());
    }

    @Test
    public void passwordLoginNeedsACaptchaAfterThreeFailures() {
        LoginActivity login = open();
        ((EditText) login.findViewById(R.id.et_id)).setText(Store.DEMO_JOB_NUMBER);
        // The server-side user record is read live in the loop, so each click can be matched to
        // one more counted failure.
        Store.User user = server.store.userByJobNumber(Store.DEMO_JOB_NUMBER);
        for (int i = 1; i <= Store.CAPTCHA_AFTER_FAILURES; i++) {
            ((EditText) login.findViewById(R.id.et_password)).setText("wrong" + i);
            login.findViewById(R.id.bt_login).performClick();
            // Copied into an effectively final local because the lambda cannot capture the
            // changing loop variable.
            int failures = i;
            // Waiting for each failure to be counted before the next click keeps the attempts from
            // overlapping.
            assertTrue(waitFor(() -> user.failedLogins == failures));
        }
        ((EditText) login.findViewById(R.id.et_password)).setText(Store.DEMO_PASSWORD);
        // After the failures, the correct password alone does not log in; the server asks for a
        // captcha and the screen shows its field.
        login.findViewById(R.id.bt_login).performClick();
        assertTrue("no captcha field", waitFor(() -> login.findViewById(R.id.verify_code_holder).getVisibility() == View.VISIBLE));

        ((EditText) login.findViewById(R.id.et_telephone)).setText(Store.DEMO_TELEPHONE);
        login.findViewById(R.id.tv_verify_code).performClick();
        // The code is read back from the server's store of sent codes.
        assertTrue("no code sent", waitFor(() -> server.store.lastCode(Store.DEMO_TELEPHONE) != null));
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.store.lastCode(Store.DEMO_TELEPHONE));
        login.findViewById(R.id.bt_login).performClick();
        assertTrue("no home screen after the captcha login", opensHome(login));
    }

    @Test
    public void smsCodeLogsInAndLogoutEndsTheSession() {
        LoginActivity login = open();

        // Switches the form to SMS login.
        login.findViewById(R.id.login_phone).performClick();
        ((EditText) login.findViewById(R.id.et_telephone)).setText(Store.DEMO_TELEPHONE);
        login.findViewById(R.id.tv_verify_code).performClick();
        // Keeps the first three digits and everything from index 7 on; an eleven-digit number such
        // as 13800001111 becomes 138****1111, the form the confirmation dialog must show.
        String masked = Store.DEMO_TELEPHONE.substring(0, 3) + "****" + Store.DEMO_TELEPHONE.substring(7);
        assertTrue("no code sent", waitFor(() -> server.store.lastCode(Store.DEMO_TELEPHONE) != null
                && dialogText().contains("验证码已发送到号码为" + masked)));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.store.lastCode(Store.DEMO_TELEPHONE));
        login.findViewById(R.id.bt_login).performClick();
        assertTrue("no home screen after the SMS login", opensHome(login));

        // Read right after login, the passport from login3's SessionManager must equal
        // LoginSession's, and the server must hold it as an active session.
        String passport = SessionManager.getPassport();
        assertNotNull(passport);
        assertEquals(passport, LoginSession.getPassport());
        assertTrue(LoginSession.isLoggedIn());
        assertEquals(Store.SessionState.ACTIVE, server.store.sessions.get(passport).state);

        boolean[] done = new boolean[1];
        // done is set only on business success, so a failed logout makes waitFor time out.
        new LoginApi().logout(new BizResponseCallback<Object>(login) {
            @Override
            public void onBizSuccess(Object o) {
                done[0] = true;
            }
        });
        assertTrue("logout not answered", waitFor(() -> done[0]));
        // The same passport is now marked as logged out on the server.
        assertEquals(Store.SessionState.LOGGED_OUT, server.store.sessions.get(passport).state);
    }

    @Test
    public void settingsLogoutOpensTheForcedLogin() {
        LoginActivity login = open();
        // A screen opened without an intent is not in forced mode.
        assertFalse(login.forceLogin);
        ((EditText) login.findViewById(R.id.et_id)).setText(Store.DEMO_JOB_NUMBER);
        ((EditText) login.findViewById(R.id.et_password)).setText(Store.DEMO_PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        assertTrue("no home screen after the login", opensHome(login));

        // Router turns the settings link into the intent that starts the settings screen.
        Intent link = Router.route(login, Uri.parse("ymm-crm://view/usersetting"));
        CrmSettingsActivity settings = Robolectric.buildActivity(CrmSettingsActivity.class, link).setup().get();
        testsupport.Sight.tap(settings.itemLoginOut);
        // Tapping logout first asks for confirmation in a dialog.
        assertTrue(dialogText().contains("确定退出登录吗？"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the confirm click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(settings).getNextStartedActivity();
        // The started intent is resolved through the package manager rather than read by
        // component, so an implicit link intent that LoginActivity handles also passes.
        ResolveInfo screen = settings.getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(LoginActivity.class.getName(), screen.activityInfo.name);
        // A LoginActivity built from that same intent must be in forced mode.
        assertTrue(Robolectric.buildActivity(LoginActivity.class, next).setup().get().forceLogin);
    }

    @Test
    public void aSessionKickedOutOnTheServerEndsOnTheForcedLoginOnce() {
        LoginActivity login = open();
        ((EditText) login.findViewById(R.id.et_id)).setText(Store.DEMO_JOB_NUMBER);
        ((EditText) login.findViewById(R.id.et_password)).setText(Store.DEMO_PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        Intent[] toHome = new Intent[1];
        // Unlike opensHome, this keeps the started intent so that a HomeActivity can be built from
        // it.
        assertTrue(waitFor(() -> (toHome[0] = shadowOf(login).getNextStartedActivity()) != null));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome[0]).setup();

        // A second session for the same user is what makes the server reject the first session's
        // passport.
        server.store.openSession(server.store.userByJobNumber(Store.DEMO_JOB_NUMBER), "another phone");
        home.pause().resume(); // back on the home screen, which asks for its counts again: each answered 401
        // The app's shared OkHttp client, read so the test can wait until none of its calls is
        // still running.
        OkHttpClient client = (OkHttpClient) CommonConfig.getDefault().getRetrofit().callFactory();
        List<Intent> forced = new ArrayList<>();
        // Drains every activity started from the login screen so far and keeps those aimed at the
        // forced login URL; it is true once at least one is kept and the client has no running
        // calls. Because each intent is drained once, it is never counted twice across calls.
        BooleanSupplier answered = () -> {
            for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
                if (LoginActivity.FORCE_LOGIN_URL.equals(String.valueOf(next.getData()))) forced.add(next);
            }
            return !forced.isEmpty() && client.dispatcher().runningCallsCount() == 0;
        };
        assertTrue(waitFor(answered));
        // Once all calls have finished, idling again lets any late handler start another forced
        // login, and the next call collects it, so the count below catches duplicates.
        shadowOf(Looper.getMainLooper()).idle();
        answered.getAsBoolean();
        assertEquals("one forced login for the lost session", 1, forced.size());
        // The toast carries the application's session-expired message.
        assertTrue(ShadowToast.showedToast("会话过期，请重新登录!"));

        // The forced login screen shows the privacy dialog again, and it is accepted the same way
        // as in open.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, forced.get(0)).setup().get();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(again.forceLogin);
        ((EditText) again.findViewById(R.id.et_password)).setText(Store.DEMO_PASSWORD);
        // Only the password was typed on this screen, while the first login also filled et_id.
        again.findViewById(R.id.bt_login).performClick();
        assertTrue("no home screen after logging in again", opensHome(again));
    }

    @Test
    public void thePasswordStaysMaskedAfterSwitchingBackFromSmsLogin() {
        LoginActivity login = open();
        login.findViewById(R.id.login_phone).performClick();
        // Switching to SMS and back must leave the password field with a masking transformation.
        login.findViewById(R.id.login_psw).performClick();
        assertTrue(((EditText) login.findViewById(R.id.et_password)).getTransformationMethod()
                instanceof android.text.method.PasswordTransformationMethod);
    }

    @Test
    public void aLoginSendsTheLastLocationThatTheRunningLocationLibraryKept() {
        // The fine-location permission is granted before the login request is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        com.lorvonix.lib.location.service.LocationInfo here = new com.lorvonix.lib.location.service.LocationInfo();
        here.setLatitude(30.1);
        here.setLongitude(120.2);
        here.setAddress("杭州市西湖区");
        // Saves the location through the location library's saver.
        com.lorvonix.lib.location.LocationSaver.saveLocation(RuntimeEnvironment.getApplication(), here);
        try {
            // Latitude and longitude joined by a comma, then gcj02 after an at sign: 30.1 and
            // 120.2 give 30.1,120.2@gcj02.
            assertEquals("30.1,120.2@gcj02", LoginRequest.ofCredentials(Store.DEMO_JOB_NUMBER, Store.DEMO_PASSWORD).location);
        } finally {
            // Clears both static fields of the saver so that later tests in this JVM do not see
            // this location.
            com.lorvonix.lib.location.LocationSaver.LOCATION = com.lorvonix.lib.location.LocationSaver.sLatLon = null;
        }
    }

    /**
     * Collects the text of every TextView in the latest dialog, each followed by a bar; it returns
     * empty when no dialog is showing, so contains checks fail instead of throwing.
     */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        StringBuilder sb = new StringBuilder();
        texts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * Depth-first walk that takes a view's own text first, then its children in order.
     */
    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    /**
     * Polls for up to 10 s of wall time: each round advances the main looper by 50 ms, checks,
     * then sleeps 20 ms so background network threads can progress. It returns false on timeout or
     * interruption.
     */
    static boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
