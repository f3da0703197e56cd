/*
 * Before each test a new CrmServer starts in this JVM, the session is logged out, and
 * StartApp.pointAt aims the app's environment at the server. After each test the server stops, the
 * session is dropped again and the app config goes back to its release setting, so no test sees
 * another's login or server. sso turns a LoginApi callback into one value that can be waited for.
 * The tests then check what the app's own code makes of the server's error answers: a toast, the
 * next screen, or a forced upgrade.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.login.LoginRet;
import com.lorvonix.app_crm.modules.main.SplashActivity;
import com.lorvonix.app_crm.modules.main.homepage.network.HomepageManager;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.update.YmmCheckUpgradeApi;
import com.lorvonix.lib.update.impl.AppUpdateMgr;
import com.lorvonix.lib.update.impl.AppUpgradeCallback;
import com.lorvonix.lib.update.impl.model.AppUpgradable;

import net.melsatia.BizResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.network.ActivityBizCallback;
import app.network.ErrorInfo2;
import app.network.ErrorMessages;
import config.AppConfigManager;
import login3.LoginApi;
import login3.LoginRequest;
import login3.LoginUtils;
import login3.SessionManager;
import start.StartApp;

/**
 * Error paths of the login and the update, through the screens' own handlers and the app's own request classes, with
 * the app pointed at the backend replacement through its environment setting (as the start does).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRequestsTest {
    /**
     * The demo credentials the server's store is expected to accept.
     */
    static final String ID = Store.DEMO_JOB_NUMBER, PWD = Store.DEMO_PASSWORD;

    final Application app = RuntimeEnvironment.getApplication();
    CrmServer server;

    @Before
    public void up() throws Exception {
        server = CrmServer.start(0);
        SessionManager.logout();
        StartApp.pointAt(app, server.url());
    }

    @After
    public void down() {
        server.stop();
        SessionManager.logout();
        AppConfigManager.getInstance().init(false);
    }

    /** The answer (or the SSO error code) that a LoginApi call hands its callback. */
    static <T> Object sso(Class<T> type, java.util.function.Consumer<ActivityBizCallback<T>> request) {
        // Stays null until one of the two callbacks fires; the wait below polls it.
        AtomicReference<Object> got = new AtomicReference<>();
        request.accept(new ActivityBizCallback<T>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onBizSuccess(T data) {
                // Success with no data is stored as "", so null keeps meaning no answer yet.
                got.set(data == null ? "" : data);
            }

            @Override
            public boolean onBizError(Call<BizResponse<T>> call, Response<BizResponse<T>> response, ErrorInfo2 error) {
                // The error code becomes the result, so callers tell failure from success by the
                // result's type.
                got.set(error.getCode());
                return true;
            }
        });
        // waitFor runs the main looper between checks for up to 10 000 ms; the assertion fails if
        // neither callback fired.
        assertTrue(StartApp.waitFor(() -> got.get() != null, 10000));
        return got.get();
    }

    /** The password login as the login screen makes it; the session kept by LoginUtils as the screen keeps it. */
    LoginRet signIn() {
        LoginRet ret = (LoginRet) sso(LoginRet.class, cb -> new LoginApi().login(LoginRequest.ofCredentials(ID, PWD), cb));
        // Keeps the session as the login screen does, so later requests and the splash screen find
        // a logged-in user.
        LoginUtils.handleLoginSuccess(ret);
        return ret;
    }

    @Test
    public void loginScreenShowsWrongPasswordAndRefusesAnOldClient() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginApi api = new LoginApi();
        // The screen's own callback is passed, so the toast checked below is what the screen shows
        // for the server's error.
        api.login(LoginRequest.ofCredentials(ID, "wrong"), login.loginBack);
        assertTrue(StartApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("工号或密码错误", ShadowToast.getTextOfLatestToast());

        // With the server's minimum version above the app's, even the correct password is expected
        // to fail, with the version message.
        server.store.minVersionName = "2.0.0"; // the app is 1.0
        // Cleared so the wait below sees only the new toast, not the wrong-password one.
        ShadowToast.reset();
        api.login(LoginRequest.ofCredentials(ID, PWD), login.loginBack);
        assertTrue(StartApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("客户端版本过低，请升级到2.0.0或以上", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredSessionGoesBackToLogin() throws Exception {
        signIn();
        // A lifetime of -1 ms puts the stored session past its lifetime as soon as the server
        // checks it.
        server.store.sessionTtlMillis = -1;
        // Drops screens recorded earlier, so waitForStart returns the one this splash screen
        // opens.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = StartApp.waitForStart(5000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The portal refuses the session with HTTP 401, which the app's HTTP error creator words as a lost login.
        Response<?> home = HomepageManager.initHomepage().execute();
        // The same expired session, now on a direct homepage request: the server must answer 401,
        // and the error text must carry that code.
        assertEquals(401, home.code());
        assertEquals("登录已失效，请重新登录(401)", ErrorMessages.findMessage(ErrorInfo.create(home.getRawResponse(), ErrorInfo.TYPE_HTTP)));
    }

    @Test
    public void updateIsForcedBelowTheMinimum() {
        // Publishes build 2 and sets the minimum code to 2, so an app below it should get an
        // upgrade marked as forced.
        server.store.release(YmmCheckUpgradeApi.getAppCode(), 2, "2.0.0", "修复已知问题", new byte[]{'P', 'K'});
        server.store.minVersionCode = 2;
        AtomicReference<AppUpgradable> got = new AtomicReference<>();
        new AppUpdateMgr().requestUpdate(app, new AppUpgradeCallback() {
            @Override
            public void onUpgradeInfo(AppUpgradable upgradable) {
                got.set(upgradable);
            }

            @Override
            public void onFailed(String message) {
                // A failure answer throws with the server's message instead of setting a value, so
                // the wait below runs out.
                throw new AssertionError(message);
            }
        });
        assertTrue(StartApp.waitFor(() -> got.get() != null, 10000));
        assertTrue(got.get().shouldUpgradeByForce());
    }
}
