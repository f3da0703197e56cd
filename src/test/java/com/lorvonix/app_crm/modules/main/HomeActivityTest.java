package com.lorvonix.app_crm.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fentadex.logisitcs.websdk.handler.NetworkRequestHandler;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.main.homepage.fragment.HomepageFragment;
import com.lorvonix.app_crm.modules.main.mmcircle.MmCircleFragment;
import com.lorvonix.app_crm.modules.main.mybiz.MyBizFragment;
import com.lorvonix.app_crm.modules.main.routine.RoutineBizFragment;
import com.lorvonix.app_crm.modules.main.usercenter.UserCenterFragment;
import com.lorvonix.app_crm.widget.BottomTabIcon;
import com.lorvonix.lib.update.YmmCheckUpgradeApi;
import com.lorvonix.lib.update.impl.AppUpgradeApi;
import com.lorvonix.lib.update.impl.core.ApkPreparedDlgActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.popup.HomeDialogManager;
import app.priberex.PribeRexManager;
import com.lorvonix.app_crm.modules.main.homepage.network.response.DialogInfoResponse;
import server.Store;
import testsupport.Sight;
import testsupport.SignedInApp;
import testsupport.SyncQueue;

/**
 * The home screen: its five tabs in order (a ?tab= deep link picks one), the side menu's function grid from the server with its pictures,
 * the user's to-do count on its tab and the unread dot on "mine",
 * and a tab's page answered from the bundle that the XRay sync a login starts installed, and the blessing clock with the server's
 * blessings by type (a join anniversary with its year, a birthday with its icon and sender's department) and the medal that
 * follows with its picture, and the user's own join anniversary popup, and a tapped popup opens the web page it links; an update downloaded before is offered for install
 * when the home screen checks for updates.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public final SignedInApp backend = new SignedInApp();

    @org.junit.Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null); // home screens that earlier tests left open would still answer this test's events
    }

    @Test
    public void tabsOpenOnTheLinkedTabAndTheSideMenuListsTheFunctions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("mytab", "4")).setup().get();
        List<Class<?>> tabs = Arrays.asList(HomepageFragment.class, MmCircleFragment.class, MyBizFragment.class, RoutineBizFragment.class, UserCenterFragment.class);
        assertEquals(tabs.size(), home.mAdapter.getCount());
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals(tabs.get(i), home.mAdapter.getItem(i).getClass());
            assertTrue(home.mAdapter.getItem(i).isAdded());
        }
        assertEquals(4, home.mPager.getCurrentItem());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the side menu is added a second after the start
        waitFor(() -> home.mSlideMenuFragment != null && home.mSlideMenuFragment.mFunctionLayout.functionList != null);
        assertEquals("审批", home.mSlideMenuFragment.mFunctionLayout.functionList.get(0).name);
        ImageView icon = home.mSlideMenuFragment.mFunctionLayout.recyclerView.getChildAt(0).findViewById(R.id.function_icon);
        waitFor(() -> icon.getDrawable() != null); // the function's picture, which the server serves
        BottomTabIcon todos = home.tabRoutineBiz.getCustomView().findViewById(R.id.bottom_icon);
        BottomTabIcon mine = home.tabUserCenter.getCustomView().findViewById(R.id.bottom_icon);
        waitFor(() -> String.valueOf(backend.user.todos.size()).equals(todos.mBadge.getText().toString()) && mine.isDotVisible());
    }

    @Test
    public void theHomePageTurnsCookiesOnForItsWebContent() {
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        android.webkit.CookieManager.getInstance().setAcceptCookie(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomepageFragment.newInstance()).commitNow();
        ShadowLooper.idleMainLooper();
        assertTrue(android.webkit.CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void aTabsPageIsAnsweredFromItsInstalledBundle() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the privacy terms
        SyncQueue.drained(); // the sync of the app coming to the front
        // the server's H5 package is now the business tab's bundle; the sync that the login starts installs it
        backend.server.store.xrayPackages.stream().filter(x -> "home".equals(x.get("biz"))).findFirst().get().put("biz", "crm-home");
        PribeRexManager.getInstance().currentPribeRex = null; // that sync's comb dropped (or the one an earlier test in this JVM left)
        ((EditText) login.findViewById(R.id.et_id)).setText(Store.DEMO_JOB_NUMBER);
        ((EditText) login.findViewById(R.id.et_password)).setText(Store.DEMO_PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); return shadowOf(login).peekNextStartedActivity() != null; });
        SyncQueue.drained();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebView page = ((MyBizFragment) home.mAdapter.getItem(2)).myBiz.getWebView();
        Uri url = Uri.parse(MyBizFragment.URL);
        WebResourceResponse answer = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        assertEquals("<h1>home 1.0.2</h1>", new String(answer.getData().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void blessingClockShowsAnniversariesWithTheirYearAndBirthdaysWithTheirIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.User colleague = new Store.User();
        colleague.id = 10002;
        colleague.jobNumber = "000124";
        colleague.name = "同事";
        colleague.joinDate = (java.time.LocalDate.now().getYear() - 3) + java.time.LocalDate.now().toString().substring(4); // joined 3 years ago today
        backend.server.store.users.put(colleague.id, colleague);
        backend.user.birthday = null; // no birthday greeting ahead of the clock

        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        new NetworkRequestHandler(null).showHomeDialog(null, null); // as the home page's script asks, once loaded
        Intent[] clock = new Intent[1], medal = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (BlessingClockActivity.class.getName().equals(next.getComponent().getClassName())) clock[0] = next;
                if (MedalDialogActivity.class.getName().equals(next.getComponent().getClassName())) medal[0] = next;
            }
            return clock[0] != null && medal[0] != null;
        });
        BlessingClockActivity activity = Robolectric.buildActivity(BlessingClockActivity.class, clock[0]).setup().get();
        assertEquals(4, activity.mDatas.size()); // today's anniversaries, then the birthday blessings received, each under a header
        assertEquals("3周年", row(activity, 1).mYear.getText().toString());
        assertEquals("市场部", row(activity, 3).mDepartment.getText().toString()); // the department of whoever sent the blessing
        assertEquals(View.GONE, row(activity, 3).mYear.getVisibility());
        assertEquals(View.VISIBLE, row(activity, 3).mIconBirthday.getVisibility());
        ImageView card = Robolectric.buildActivity(MedalDialogActivity.class, medal[0]).setup().get().mImage;
        Drawable.ConstantState placeholder = app.getDrawable(R.drawable.icon_avatar_default).getConstantState();
        waitFor(() -> card.getDrawable().getConstantState() != placeholder); // the medal handed out after the home data, its picture in place of the placeholder
    }

    @Test
    public void ownJoinAnniversaryQueuesTheAnniversaryPopup() throws Exception {
        backend.user.joinDate = (java.time.LocalDate.now().getYear() - 4) + java.time.LocalDate.now().toString().substring(4); // joined 4 years ago today
        backend.user.birthday = null; // no birthday greeting ahead of it
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        new NetworkRequestHandler(null).showHomeDialog(null, null);
        waitFor(() -> home.showUrl.endsWith("/amh-home/#/dialogs/anniversary"));
    }

    @Test
    public void aTappedPopupOpensTheWebPageItLinks() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        DialogInfoResponse.ActivityInfo popup = new DialogInfoResponse().new ActivityInfo();
        popup.imageUrl = backend.server.url() + "/files/popup.png";
        popup.linkUrl = "ymm://app/web?url=http://crm.example.com/act/index.html?id=7#/detail"; // an http page with its own query and route
        HomeDialogManager popups = new HomeDialogManager(home);
        popups.activities = new java.util.ArrayList<>(Arrays.asList(popup));
        popups.showNext();
        while (shadowOf(home).getNextStartedActivity() != null) { } // what the home screen opened at its start
        ShadowDialog.getLatestDialog().findViewById(R.id.image_wrapper).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("http://crm.example.com/act/index.html?id=7#/detail", opened == null ? null : opened.getStringExtra("url"));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void anUpdateDownloadedBeforeIsOfferedForInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        testsupport.FileProviderRoots.forget();
        backend.server.store.release(YmmCheckUpgradeApi.getAppCode(), 2, "2.0.0", "修复已知问题", new byte[] {'P', 'K'});
        File apk = new File(AppUpgradeApi.getGlobalSettings().getSavePath(), "2.apk"); // where the automatic download keeps it
        Files.write(apk.toPath(), new byte[] {'P', 'K'});
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // home checks for updates only with it

        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent[] prompt = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (ApkPreparedDlgActivity.class.getName().equals(next.getComponent().getClassName())) prompt[0] = next;
            }
            return prompt[0] != null;
        });
        Robolectric.buildActivity(ApkPreparedDlgActivity.class, prompt[0]).setup();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本 2.0.0 已下载", shadowOf(dialog).getTitle().toString());
        Sight.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE)); // 立即安装
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".apk_provider", install.getData().getAuthority());
    }

    private static BlessingClockActivity.MyViewHolder row(BlessingClockActivity activity, int position) {
        RecyclerView.Adapter adapter = activity.mRecyclerView.getAdapter();
        BlessingClockActivity.MyViewHolder holder = (BlessingClockActivity.MyViewHolder) adapter.createViewHolder(activity.mRecyclerView, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
