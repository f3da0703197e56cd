package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.login.LoginRet;
import com.lorvonix.app_crm.modules.main.SplashActivity;
import com.lorvonix.app_crm.modules.main.homepage.network.HomepageManager;
import com.lorvonix.app_crm.modules.main.homepage.network.request.MineUnReadNumRequest;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.lib_oss_service.IUploader;
import com.lorvonix.lib.lib_oss_service.UploaderFactory;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.article.ArticleApi;
import app.crm.statistics.StatisticsInitializer;
import app.home.HomeApi;
import app.network.ActivityBizCallback;
import app.network.ErrorInfo2;
import app.network.ErrorMessages;
import config.AppConfigManager;
import login3.CaptchaResult;
import login3.LoginApi;
import login3.LoginRequest;
import login3.LoginUtils;
import login3.PingResult;
import login3.SessionManager;
import login3.VerifyResult;
import start.StartApp;

/**
 * The backend replacement's endpoints through the app's own request classes, with the app pointed at it through its
 * environment setting (as the start does); the error paths through the screens' own handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRequestsTest {
    static final String ID = Store.DEMO_JOB_NUMBER, PWD = Store.DEMO_PASSWORD, TEL = Store.DEMO_TELEPHONE;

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
        AtomicReference<Object> got = new AtomicReference<>();
        request.accept(new ActivityBizCallback<T>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onBizSuccess(T data) {
                got.set(data == null ? "" : data);
            }

            @Override
            public boolean onBizError(Call<BizResponse<T>> call, Response<BizResponse<T>> response, ErrorInfo2 error) {
                got.set(error.getCode());
                return true;
            }
        });
        assertTrue(StartApp.waitFor(() -> got.get() != null, 10000));
        return got.get();
    }

    /** The body a Callback-style request (HomeApi) gets. */
    static <T> T body(java.util.function.Consumer<Callback<T>> request) {
        AtomicReference<T> got = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                got.set(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        assertTrue(StartApp.waitFor(() -> got.get() != null, 10000));
        return got.get();
    }

    /** The password login as the login screen makes it; the session kept by LoginUtils as the screen keeps it. */
    LoginRet signIn() {
        LoginRet ret = (LoginRet) sso(LoginRet.class, cb -> new LoginApi().login(LoginRequest.ofCredentials(ID, PWD), cb));
        LoginUtils.handleLoginSuccess(ret);
        return ret;
    }

    @Test
    public void ssoPingSmsLoginVerifyExchangeAndLogout() {
        LoginApi api = new LoginApi();
        assertFalse(((PingResult) sso(PingResult.class, cb -> api.ping(cb, ID))).captchaRequired);
        assertTrue(((CaptchaResult) sso(CaptchaResult.class, cb -> api.requestSmsCaptcha(TEL, cb))).captchaSent);
        LoginRet ret = (LoginRet) sso(LoginRet.class, cb -> api.smsLogin(LoginRequest.ofTelephoneCaptcha(ID, TEL, server.store.lastCode(TEL)), cb));
        LoginUtils.handleLoginSuccess(ret);
        assertEquals(ID, ((VerifyResult) sso(VerifyResult.class, api::verifyPassport)).user.jobNumber);
        assertEquals(ret.passport, ((LoginRet) sso(LoginRet.class, cb -> api.exchangePassport(LoginRequest.ofPassport(ret.passport), cb))).passport);
        sso(Object.class, api::logout);
        assertEquals(Store.SessionState.LOGGED_OUT, server.store.sessions.get(ret.passport).state);
    }

    @Test
    public void loginScreenShowsWrongPasswordAsksForCaptchaAndRefusesAnOldClient() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginApi api = new LoginApi();
        for (int i = 0; i < Store.CAPTCHA_AFTER_FAILURES; i++) {
            ShadowToast.reset();
            api.login(LoginRequest.ofCredentials(ID, "wrong"), login.loginBack);
            assertTrue(StartApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
            assertEquals("工号或密码错误", ShadowToast.getTextOfLatestToast());
        }
        login.verifyContent.setVisibility(View.GONE);
        api.login(LoginRequest.ofCredentials(ID, PWD), login.loginBack);
        assertTrue("the captcha area", StartApp.waitFor(() -> login.verifyContent.getVisibility() == View.VISIBLE, 10000));

        server.store.minVersionName = "2.0.0"; // the app is 1.0
        ShadowToast.reset();
        api.login(LoginRequest.ofCredentials(ID, PWD), login.loginBack);
        assertTrue(StartApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("客户端版本过低，请升级到2.0.0或以上", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kickedOutOrExpiredSessionsGoBackToLogin() throws Exception {
        for (boolean kicked : new boolean[]{true, false}) {
            LoginRet ret = signIn();
            if (kicked) server.store.openSession(server.store.users.get(ret.user.id), "another-device");
            else server.store.sessionTtlMillis = -1;
            shadowOf(app).clearNextStartedActivities();
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = StartApp.waitForStart(5000);
            assertNotNull(next);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // The portal refuses the session with HTTP 401, which the app's HTTP error creator words as a lost login.
            Response<?> home = HomepageManager.initHomepage().execute();
            assertEquals(401, home.code());
            assertEquals("登录已失效，请重新登录(401)", ErrorMessages.findMessage(ErrorInfo.create(home.getRawResponse(), ErrorInfo.TYPE_HTTP)));
            server.store.sessionTtlMillis = 3600_000L;
        }
    }

    @Test
    public void homeDataMenusFunctionsAndArticleSearch() throws Exception {
        signIn();
        assertEquals("MmjApp-Home", HomepageManager.getMenuPermission().execute().body().mTabs.get(0).permissionCode);
        assertEquals(3, HomepageManager.initFunctionPage().execute().body().data.size());
        com.lorvonix.app_crm.modules.main.homepage.network.response.HomepageResponse home = HomepageManager.initHomepage().execute().body();
        assertEquals(3, home.functionList.size());
        assertEquals(1, home.blessingList.size());
        assertTrue(home.showAvatarHint());
        assertEquals("欢迎加入", HomepageManager.getDialogInfo("1.0").execute().body().data.get(0).title);
        assertEquals(2, HomepageManager.getWaterFallListData(1, 10, 2).execute().body().total);
        assertEquals(2, ArticleApi.getArticleCategories().execute().body().categories.size());
        assertEquals("差旅费报销制度", ArticleApi.getArticles(0, "制度", 1, 10).execute().body().articles.get(0).title);
        assertTrue(HomepageManager.getAppUrl("https://pc.example/portal/#/flow/1").execute().body().data.appUrl.endsWith("/#/flow/1"));
    }

    @Test
    public void countsMedalsAndBlessingsFollowTheUser() throws Exception {
        signIn();
        Store.User u = server.store.userByJobNumber(ID);
        assertEquals(2, HomepageManager.getHomeTodoCount().execute().body().homeTodoCount);
        assertEquals(2, HomepageManager.getToDoListUnReadNum().execute().body().oaWorkFlowTotals);
        assertEquals(1, HomepageManager.getMineUnReadNum(new MineUnReadNumRequest()).execute().body().bottomBar);
        assertTrue(HomepageManager.getUnreadInnerMailCount().execute().body().moduleTypeUnread.unRead.contains("\"system\":2"));
        assertEquals(1, HomepageManager.getMedal().execute().body().data.size());
        assertNull(HomepageManager.getMedal().execute().body().data); // a medal is shown once
        HomeApi api = new HomeApi();
        assertEquals(0, body(api::fetchReadStatus).isRead);
        u.blessings.get(0).put("isRead", 1);
        assertEquals(1, body(api::fetchReadStatus).isRead);
        assertEquals(3, body(api::fetchUnreadCount).data);
        assertEquals(u.unreadSuggestions, ((app.home.TotalRecords) sso(app.home.TotalRecords.class, api::fetchSuggestCount)).totalRecords);
        assertEquals(u.unreadFinance, ((app.home.CountData) sso(app.home.CountData.class, api::fetchFinanceCount)).count);
        assertEquals(0, HomepageManager.getGlobalConfig().execute().body().bFlutter);
    }

    @Test
    public void updateCheckOffersTheNewVersionAndForcesItBelowTheMinimum() {
        server.store.release(YmmCheckUpgradeApi.getAppCode(), 2, "2.0.0", "修复已知问题", new byte[]{'P', 'K'});
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YmmCheckUpgradeApi.checkUpdate(activity, YmmCheckUpgradeApi.UPGRADE_MODE_MANUAL_DETECT);
        assertTrue(StartApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.0.0", shadowOf(dialog).getTitle().toString());

        server.store.minVersionCode = 2;
        AtomicReference<AppUpgradable> got = new AtomicReference<>();
        new AppUpdateMgr().requestUpdate(app, new AppUpgradeCallback() {
            @Override
            public void onUpgradeInfo(AppUpgradable upgradable) {
                got.set(upgradable);
            }

            @Override
            public void onFailed(String message) {
                throw new AssertionError(message);
            }
        });
        assertTrue(StartApp.waitFor(() -> got.get() != null, 10000));
        assertTrue(got.get().shouldUpgradeByForce());
    }

    @Test
    public void clientLogsReachTheEnvironmentsLogHost() {
        StatisticsInitializer.init(app); // CrmApplication read the log host before the setting was made
        com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger.commonLog().page("app_launch").elementPageView().view().enqueue();
        com.lorvonix.lib.statistics.LogApi.get().flush();
        assertTrue(StartApp.waitFor(() -> String.valueOf(server.store.clientLogs).contains("app_launch"), 10000));
    }

    @Test
    public void uploaderGetsTokensAndPutsTheFileSigned() {
        signIn();
        IUploader.BizFile file = new IUploader.BizFile();
        file.bizType = "avatar";
        file.fileContent = new byte[]{1, 2, 3};
        IUploader.UploadResult result = UploaderFactory.getUploader().upload(Collections.singletonList(file));
        assertTrue(result.failedMessage, result.isUploadSuccess());
        String key = result.successList.get(0).key;
        assertTrue(key.startsWith("avatar/"));
        assertEquals(3, server.store.files.get(key).length);
    }
}
